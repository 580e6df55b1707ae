/*
 * Robolectric tests that drive BannerAdViewManager through its string-keyed boolean calls, then
 * check the listener events, the stored rewarded ad's fields and the views added to the activity's
 * decor view. setUp registers the app context and builds an activity. It records the decor's child
 * count, creates the manager for that activity, gives it a config that names a unit id for id 1
 * only, and registers a listener that records every action. The set and ask helpers drain the main
 * looper after each call, so posted work has run before any assertion.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.impl.sdk.utils.m1
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.Constants as C

@RunWith(RobolectricTestRunner::class)
class BannerAdViewManagerTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts with a fresh
     * manager and an empty event list.
     */
    private val manager = BannerAdViewManager()
    private val heard = mutableListOf<String>()
    /**
     * Key fragment made by m1.a and used as it stands. It helps build the config key for id 1 and
     * is also the only key in the layout-position JSON.
     */
    private val h = m1.a(byteArrayOf(), byteArrayOf())
    private lateinit var activity: Activity
    private lateinit var decor: ViewGroup
    /**
     * Child count before the manager adds anything. layer() uses it to find the one view the
     * manager appends.
     */
    private var decorChildren = 0

    @Before
    fun setUp() {
        AppContextProvider.set(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        decor = activity.window.decorView as ViewGroup
        decorChildren = decor.childCount
        manager.onCreate(activity)
        // Only id 1 gets a unit id here. The test using id 2 relies on that id having none.
        manager.onConfigUpdate(JSONObject().put("${h}1_$h", "unit-1"))
        SettingsStore.setAdListener(object : AdViewListener {
            override fun invokeAction(key: String, value: Int, extra: String?) {
                // Each entry reads "key value extra". An empty extra leaves a trailing space, as
                // in "AD_LOADED 1 ".
                heard += "$key $value $extra"
            }
        })
    }

    /**
     * Runs every task queued on the main looper. Without it, views and listener calls the manager
     * posts would not be visible to the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns whatever setBooleanParam returned, after draining the looper.
     */
    private fun set(key: String, id: Int = 1, value: Boolean = true, extra: String = "") =
        manager.setBooleanParam(key, id, value, extra).also { idle() }

    private fun ask(key: String, id: Int = 1, value: String = "") =
        manager.getBooleanParam(key, id, value).also { idle() }

    /**
     * Reads the private rewardedAds map by reflection and returns the entry for id 1. getValue
     * throws if there is none, so a passing call also proves the ad was created.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ad() = (BannerAdViewManager::class.java.getDeclaredField("rewardedAds")
        .apply { isAccessible = true }.get(manager) as Map<Int, RewardedAd>).getValue(1)

    /**
     * Asserts the manager added exactly one view to the decor and returns it. It sits at the index
     * equal to the old child count.
     */
    private fun layer(): ViewGroup {
        assertEquals(decorChildren + 1, decor.childCount)
        return decor.getChildAt(decorChildren) as ViewGroup
    }

    @Test
    fun loadsAdAndAnswersReadyFromItsState() {
        assertEquals(false, ask(C.IS_AD_READY))
        assertEquals(false, ask(C.IS_AD_READY_WITH_FLAG))
        set(C.SHOW_AD)
        assertEquals(listOf("${C.AD_LOADED} 1 "), heard)
        assertEquals(true, ask(C.IS_AD_READY))
        assertEquals(true, ask(C.IS_AD_READY_WITH_FLAG))
    }

    @Test
    fun showIfReadyLoadsAnAdNotReadyAndShowsOneReady() {
        assertEquals(false, ask(C.SHOW_AD_IF_READY))
        assertEquals(listOf("${C.AD_LOADED} 1 "), heard)
        assertEquals(true, ask(C.SHOW_AD_IF_READY, value = """{"k":"v"}"""))
        assertEquals(mapOf("k" to "v"), ad().extras)
        assertEquals(true, ask(C.UPDATE_EXTRAS, value = """{"k":"w"}"""))
        assertEquals(mapOf("k" to "w"), ad().extras)
        assertEquals(listOf("${C.AD_LOADED} 1 ", "${C.AD_SHOWN} 1 ", "${C.AD_SHOWN} 1 "), heard)
    }

    @Test
    fun extrasAndParametersReachTheAd() {
        set(C.SET_AD_EXTRAS, extra = """{"a":1}""")
        set(C.SET_EXTRA_PARAMETERS, extra = """{"b":"2"}""")
        set(C.SET_LOCAL_EXTRA_PARAMETERS, extra = """{"c":true}""")
        assertEquals(listOf("${C.AD_LOADED} 1 "), heard)
        with(ad()) {
            assertEquals(mapOf("a" to 1), extras)
            assertEquals(mapOf("b" to "2"), params)
            assertEquals(mapOf("c" to true), localParams)
        }
    }

    @Test
    fun bannerLayerSitsAtTheBottomAtBannerHeightAndShowsOrHides() {
        set(C.SET_BANNER_VISIBILITY, value = true)
        val banner = layer().getChildAt(0)
        val params = banner.layoutParams as FrameLayout.LayoutParams
        assertEquals(50, params.height)
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, params.gravity)
        assertEquals(View.VISIBLE, banner.visibility)
        set(C.SET_BANNER_VISIBILITY, value = false)
        assertEquals(View.INVISIBLE, banner.visibility)
    }

    @Test
    fun adContainerChangesVisibilityAndPosition() {
        set(C.SET_AD_VISIBILITY, value = false)
        val box = layer().getChildAt(0)
        assertEquals(View.GONE, box.visibility)
        set(C.SET_AD_VISIBILITY, value = true)
        assertEquals(View.VISIBLE, box.visibility)
        set(C.UPDATE_LAYOUT_POSITION, extra = JSONObject().put(h, 40).toString())
        assertEquals(40f, box.x)
        assertEquals(40f, box.y)
        assertEquals(40, box.layoutParams.width)
        assertEquals(40, box.layoutParams.height)
    }

    @Test
    fun idWithNoUnitIdAnswersFalseAndCreatesNothing() {
        assertEquals(false, ask(C.IS_AD_READY, 2))
        assertEquals(false, ask(C.SHOW_AD_IF_READY, 2))
        set(C.SHOW_AD, 2)
        set(C.SET_AD_EXTRAS, 2, extra = "{}")
        set(C.CLEAR_AD, 2)
        assertEquals(emptyList<String>(), heard)
        assertEquals(decorChildren, decor.childCount)
    }

    @Test
    fun layoutJsonThatDoesNotParseChangesNothing() {
        set(C.UPDATE_LAYOUT_POSITION, extra = "not json")
        assertEquals(decorChildren, decor.childCount)
    }
}
