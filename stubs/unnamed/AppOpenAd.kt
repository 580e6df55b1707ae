// Stand-in for the ad network's app-open ad (behaviour in StandInAd).
package unnamed

class AppOpenAd(unitId: String) : StandInAd(unitId)
