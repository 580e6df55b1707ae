/*
 * Checks under Robolectric that SignalsBuilder copies each field of a ClientSignals input into the
 * Signals message, adds device details from Build, the display metrics and the boot clock, leaves
 * fields unset when their input is null, and that encodeBidToken output parses back into a
 * BidTokenPayload holding the same components and secret. The helper input builds two distinct
 * inputs from one number, and values flattens a Signals into a list in a fixed order, so one
 * assertEquals compares every field at once.
 */
package unnamed

import android.os.BatteryManager.BATTERY_STATUS_CHARGING
import android.os.BatteryManager.BATTERY_STATUS_FULL
import android.os.Build
import android.os.SystemClock
import com.moloco.sdk.publisher.privacy.MolocoPrivacy.PrivacySettings
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.Signals.Battery.Status
import unnamed.Signals.Network.ConnectionType

@RunWith(RobolectricTestRunner::class)
class SignalsBuilderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val builder = SignalsBuilder(AndroidDeviceInfoService(app), AndroidScreenInfoService(app))

    /**
     * n == 1 makes every Boolean true and its negation false, while n == 2 flips them all; numbers
     * scale by n, so n = 2 gives mcc 312, memory 200, level 52, volume 5 and font scale 3f.
     */
    private fun input(n: Int, net: NetworkType, status: Int, o: ScreenOrientation, mode: SoundMode) = (n == 1).let {
        ClientSignals(
            it, PrivacySettings(it, !it, it, "tcf$n", "us$n"), MemoryInfo(it, 100L * n, 10L * n), AppDirInfo(5L * n),
            NetworkInfoSignal(310 + n, n, it, net), BatteryInfoSignal(50 + n, status, !it),
            AdvertisingIdSignal.Available("ad$n"), DeviceSignal(o, "loc$n", "C$n"),
            AudioSignal(mode, 3 + n), AccessibilitySignal(1f + n, it, !it, it),
        )
    }

    /**
     * The order here must match the expected lists in buildsSignalsFromInputAndDevice; a new field
     * has to be added to both.
     */
    private fun values(s: Signals) = with(s) {
        listOf(
            sdk.sdkInitialized, memory.lowMemory, memory.availableMemory, memory.lowMemoryThreshold, appDir.size,
            network.mcc, network.mnc, network.roaming, network.connectionType, battery.level, battery.status,
            battery.powerSaveMode, adData.limitAdTracking, adData.advertisingId, privacy.ageRestrictedUser,
            privacy.userConsent, privacy.doNotSell, privacy.tcfConsent, privacy.usPrivacy, device.orientation,
            device.locale, device.countryCode, audio.ringerMode, audio.volume, accessibility.fontScale,
            accessibility.accessibilityEnabled, accessibility.touchExplorationEnabled,
            accessibility.highTextContrastEnabled,
        )
    }

    @Test
    fun buildsSignalsFromInputAndDevice() {
        val (one, two) = listOf(
            input(1, NetworkType.Wifi, BATTERY_STATUS_CHARGING, ScreenOrientation.PORTRAIT, SoundMode.VIBRATE),
            input(2, NetworkType.Cellular("op"), BATTERY_STATUS_FULL, ScreenOrientation.LANDSCAPE, SoundMode.NORMAL),
        ).map { builder.buildClientSignals(it, BidTokenConfig(true)) }
        // For n = 1: mcc 310 + 1 = 311, volume 3 + 1 = 4, font scale 1f + 1 = 2f, and
        // limitAdTracking false because the advertising id is Available.
        assertEquals(listOf(true, true, 100L, 10L, 5L, 311, 1, true, ConnectionType.WIFI, 51, Status.CHARGING,
            false, false, "ad1", true, false, true, "tcf1", "us1", Signals.Device.Orientation.PORTRAIT, "loc1",
            "C1", Signals.Audio.RingerMode.VIBRATE, 4, 2f, true, false, true), values(one))
        // Cellular("op") maps to CELLULAR and BATTERY_STATUS_FULL to Status.FULL.
        assertEquals(listOf(false, false, 200L, 20L, 10L, 312, 2, false, ConnectionType.CELLULAR, 52, Status.FULL,
            true, false, "ad2", false, true, false, "tcf2", "us2", Signals.Device.Orientation.LANDSCAPE, "loc2",
            "C2", Signals.Audio.RingerMode.NORMAL, 5, 3f, false, true, false), values(two))

        val d = one.device
        val m = app.resources.displayMetrics
        // Both deviceType and platform are expected to be 1, and screenWidthDp is the pixel width
        // divided by density, truncated toward zero.
        assertEquals(listOf(Build.MANUFACTURER, Build.MODEL, 1, 1, m.widthPixels, m.densityDpi, (m.widthPixels / m.density).toInt()),
            listOf(d.manufacturer, d.model, d.deviceType, d.platform, d.screenWidth, d.screenDpi, d.screenWidthDp))
        // Boot time in whole seconds is wall-clock time minus time since boot.
        val boot = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000
        // bootTime is compared as boot seconds times 1e6 with a tolerance of 2e6, which absorbs
        // the truncation to whole seconds and the clock moving between calls.
        assertEquals(boot * 1e6, d.bootTime.toDouble(), 2e6)
    }

    @Test
    fun leavesNullInputUnset() {
        val s = builder.buildClientSignals(
            ClientSignals(
                false, PrivacySettings(), MemoryInfo(null, null, null), AppDirInfo(null),
                NetworkInfoSignal(null, null, null, null), BatteryInfoSignal(null, 99, null),
                AdvertisingIdSignal.Limited, DeviceSignal(null, null, null), AudioSignal(null, null),
                AccessibilitySignal(null, null, null, null),
            ),
            BidTokenConfig(false),
        )
        // With every input null, each of these messages must equal its default instance, meaning
        // no field was set.
        val empty = listOf(s.memory, s.appDir, s.network, s.audio, s.accessibility)
        assertEquals(empty.map { it.defaultInstanceForType }, empty)
        // Status 99 is not a known battery status and becomes UNKNOWN; the null level and
        // power-save mode stay unset.
        assertEquals(Signals.Battery.newBuilder().setStatus(Status.UNKNOWN).build(), s.battery)
        // A Limited advertising id sets limitAdTracking to true and sets no id.
        assertEquals(Signals.AdData.newBuilder().setLimitAdTracking(true).build(), s.adData)
        // Only usPrivacy is set, since getUsPrivacy returns a non-null String; the nullable
        // privacy choices stay unset.
        assertEquals(Signals.Privacy.newBuilder().setUsPrivacy("").build(), s.privacy)
        // No boot time here, with BidTokenConfig(false); the first test, with
        // BidTokenConfig(true), gets one.
        with(s.device) { assertFalse(hasBootTime() || hasOrientation() || hasLocale() || hasCountryCode()) }
    }

    @Test
    fun bidTokenRoundTrips() {
        // The two byte arrays must come back unchanged as the payload's components and secret.
        val payload = BidTokenPayload.parseFrom(builder.encodeBidToken(byteArrayOf(1, 2, 3), byteArrayOf(9, 8)))
        assertArrayEquals(byteArrayOf(1, 2, 3), payload.components.toByteArray())
        assertArrayEquals(byteArrayOf(9, 8), payload.secret.toByteArray())
    }
}
