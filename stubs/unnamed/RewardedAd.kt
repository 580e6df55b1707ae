// Stand-in for the ad network's rewarded ad (behaviour in StandInAd).
package unnamed

class RewardedAd(unitId: String) : StandInAd(unitId)
