/*
 * Names two scale modes, FILL and FIT, with no behaviour attached here.
 */
package unnamed

enum class ScaleType { FILL, FIT }
