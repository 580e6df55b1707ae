/*
 * Drives GameActivity and KeepAliveService under Robolectric. Creating the activity should
 * register a GameBridge and a BannerAdViewManager with SettingsStore, record it as the current
 * activity, configure Adjust and start KeepAliveService, which runs sticky in the foreground and
 * binds with a Binder. Recreating the activity must replace the listeners with new ones. The
 * service reposts its notification after each ForegroundServiceHolder delay, and once destroyed it
 * leaves ServiceTracker and stops reposting.
 */
package unnamed

import android.app.NotificationManager
import android.app.Service
import android.os.Binder
import com.adjust.sdk.Adjust
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun activityStartsTheBridgeAndTheForegroundService() {
        val controller = Robolectric.buildActivity(GameActivity::class.java).setup()
        val activity = controller.get()
        val bridge = SettingsStore.listeners().filterIsInstance<GameBridge>().last()
        assertEquals(activity.packageName, bridge.getStringValue(AdConstants.PACKAGE_NAME, 0, null))
        assertSame(activity, SettingsStore.currentActivity())
        assertTrue(SettingsStore.listeners().any { it is BannerAdViewManager })
        assertEquals("sample-app-token", Adjust.config!!.appToken)

        // The activity must have started KeepAliveService during setup for this intent to exist.
        val intent = shadowOf(activity).nextStartedService
        assertEquals(KeepAliveService::class.java.name, intent.component!!.className)
        val service = Robolectric.buildService(KeepAliveService::class.java, intent).create().get()
        assertEquals(Service.START_STICKY, service.onStartCommand(intent, 0, 1))
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertTrue(service.onBind(intent) is Binder)

        // Keeps the old listener instances so that, after recreate, the test can check that none
        // of them is still registered.
        val old = SettingsStore.listeners().toList()
        assertSame(controller.recreate().get(), SettingsStore.currentActivity())
        // After recreate there must be exactly one new GameBridge followed by one new
        // BannerAdViewManager.
        assertEquals(listOf(GameBridge::class, BannerAdViewManager::class), SettingsStore.listeners().map { it::class })
        assertTrue(SettingsStore.listeners().none { it in old })
    }

    @Test
    fun heartbeatRepostsTheNotificationAndDetachUnregisters() {
        val controller = Robolectric.buildService(KeepAliveService::class.java).create()
        val service = controller.get()
        ServiceTracker.register(service)
        val notifications = shadowOf(service.getSystemService(NotificationManager::class.java))
        // The expected notification id is 10000 plus the package name's length, for example 10014
        // for a 14-character name.
        val id = 10000 + service.packageName.length
        val first = notifications.getNotification(id)
        // Advancing the main looper by one delay runs the heartbeat, which posts a new
        // Notification object under the same id.
        ShadowLooper.idleMainLooper(ForegroundServiceHolder.getDelayMillis(), TimeUnit.MILLISECONDS)
        assertNotSame(first, notifications.getNotification(id))
        controller.destroy()
        assertFalse(ServiceTracker.services.contains(service))
        // Clearing the notifications and idling one more delay leaves the id empty, which shows
        // the heartbeat stopped on destroy.
        service.getSystemService(NotificationManager::class.java)!!.cancelAll()
        ShadowLooper.idleMainLooper(ForegroundServiceHolder.getDelayMillis(), TimeUnit.MILLISECONDS)
        assertNull(notifications.getNotification(id))
    }
}
