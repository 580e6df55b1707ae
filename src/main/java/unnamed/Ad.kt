/*
 * Holds one ad's linear part, optional companion and decoration, plus two tracking lists.
 */
package unnamed

data class Ad(
    val linear: LinearAd,
    val companion: CompanionAd?,
    val impressionTracking: List<String>,
    val errorTracking: List<String>,
    val dec: AdDecoration? = null,
)
