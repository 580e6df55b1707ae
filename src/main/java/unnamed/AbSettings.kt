package unnamed

/** The A/B settings string and the game's fun switch, as last applied from the stored preferences. */
object AbSettings {
    var abStr: String = ""
        private set
    var gameFunSwitch = false
        private set

    fun apply(abStr: String?, gameFunSwitch: Boolean) {
        this.abStr = abStr.orEmpty()
        this.gameFunSwitch = gameFunSwitch
    }
}
