/*
 * Empty ad types, plus decorate, which returns Ad's copy with dec set to the given decoration,
 * null included.
 */
package unnamed

class LinearAd

class CompanionAd

fun Ad.decorate(decoration: AdDecoration?): Ad = copy(dec = decoration)
