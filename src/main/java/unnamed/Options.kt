package unnamed

/** The options a [Keyer] builds its key with. */
class Options
