// Stand-in for the ad network's native banner (behaviour in StandInAd): loaded into a container, it shows there.
package unnamed

import android.view.ViewGroup

class NativeAd(unitId: String) : StandInAd(unitId) {
    fun loadWithExtras(container: ViewGroup, extras: Map<String, Any>?) {
        if (loadWithExtras(extras)) show(container, extras)
    }
}
