// Stand-in for the ad network's MREC (behaviour in StandInAd): loaded into a container, it shows there; keeps its size.
package unnamed

import android.view.ViewGroup

class MrecAd(unitId: String) : StandInAd(unitId) {
    var size = 0

    fun loadWithExtras(size: Int, container: ViewGroup, extras: Map<String, Any>?) {
        if (loadWithExtras(extras)) show(container, size, extras)
    }

    fun show(container: ViewGroup, size: Int, extras: Map<String, Any>?) {
        this.size = size
        show(container, extras)
    }
}
