/*
 * Builds a Signals protobuf from collected client signals plus device and screen info, and
 * separately serializes token bytes with a secret. buildClientSignals reads both services once,
 * then fills one sub-message per area: sdk, memory, storage, network, battery, ad data, privacy,
 * device, audio and accessibility. Most nullable inputs are copied only when present, so absent
 * values leave the protobuf field at its default rather than writing false or zero. Small helpers
 * map platform enums and scale boot time.
 */
package unnamed

import android.os.BatteryManager
import com.google.protobuf.ByteString
import java.util.Date
import java.util.TimeZone

class SignalsBuilder(
    @JvmField val deviceInfoService: DeviceInfoService,
    @JvmField val screenInfoService: ScreenInfoService
) : BidTokenBuilder {

    override fun buildClientSignals(
        clientSignals: ClientSignals,
        bidTokenConfig: BidTokenConfig
    ): Signals {

        // Both services are read once per call, and these snapshots feed the whole device section.
        val deviceInfo = deviceInfoService.deviceInfo()
        val windowSize = screenInfoService.screenInfo()

        return Signals.newBuilder().apply {
            setSdk(Signals.Sdk.newBuilder().apply { setSdkInitialized(clientSignals.sdkInitialized) }.build())
            setMemory(Signals.Memory.newBuilder().apply {
                // The let pattern repeats below: a null input skips the setter entirely.
                clientSignals.memoryInfo.isLowMemory?.let { setLowMemory(it) }
                clientSignals.memoryInfo.availableMemory?.let { setAvailableMemory(it.toLong()) }
                clientSignals.memoryInfo.lowMemoryThreshold?.let { setLowMemoryThreshold(it.toLong()) }
            }.build())
            setAppDir(Signals.AppDir.newBuilder().apply {
                clientSignals.appDirInfo.size?.let { setSize(it.toLong()) }
            }.build())
            setNetwork(Signals.Network.newBuilder().apply {
                clientSignals.networkInfoSignal.mcc?.let { setMcc(it) }
                // mnc is narrowed to Int, while mcc is passed through unchanged.
                clientSignals.networkInfoSignal.mnc?.let { setMnc(it.toInt()) }
                clientSignals.networkInfoSignal.isRoaming?.let { setRoaming(it) }
                // This when covers every NetworkType subtype, and a cellular carrier name is not
                // copied.
                clientSignals.networkInfoSignal.networkType?.let {
                    setConnectionType(
                        when (it) {
                            NetworkType.Wifi -> Signals.Network.ConnectionType.WIFI
                            is NetworkType.Cellular -> Signals.Network.ConnectionType.CELLULAR
                            NetworkType.NoNetwork -> Signals.Network.ConnectionType.NO_NETWORK
                        }
                    )
                }
            }.build())
            setBattery(Signals.Battery.newBuilder().apply {
                clientSignals.batteryInfoSignal.level?.let { setLevel(it.toInt()) }
                clientSignals.batteryInfoSignal.status?.let {
                    setStatus(
                        when (it.toInt()) {
                            BatteryManager.BATTERY_STATUS_CHARGING -> Signals.Battery.Status.CHARGING
                            BatteryManager.BATTERY_STATUS_FULL -> Signals.Battery.Status.FULL
                            BatteryManager.BATTERY_STATUS_DISCHARGING -> Signals.Battery.Status.DISCHARGING
                            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> Signals.Battery.Status.NOT_CHARGING
                            else -> Signals.Battery.Status.UNKNOWN
                        }
                    )
                }
                clientSignals.batteryInfoSignal.isPowerSaveMode?.let { setPowerSaveMode(it) }
            }.build())
            setAdData(Signals.AdData.newBuilder().apply {
                when (val adData =
                    clientSignals.adDataSignal) {

                    is AdvertisingIdSignal.Available -> {
                        // An available id means tracking is not limited, and the id is sent.
                        setLimitAdTracking(false)
                        setAdvertisingId(adData.advertisingId)
                    }

                    AdvertisingIdSignal.Limited -> {
                        // In the limited case only the flag is set, and no advertising id is
                        // written.
                        setLimitAdTracking(true)
                    }
                }
            }.build())
            setPrivacy(Signals.Privacy.newBuilder().apply {
                clientSignals.privacySettings.isAgeRestrictedUser()?.let { setAgeRestrictedUser(it) }
                clientSignals.privacySettings.isUserConsent()?.let { setUserConsent(it) }
                clientSignals.privacySettings.isDoNotSell()?.let { setDoNotSell(it) }
                clientSignals.privacySettings.getTCFConsent()?.let { setTcfConsent(it) }
                // US privacy is set without a null check, unlike the privacy fields above.
                setUsPrivacy(clientSignals.privacySettings.getUsPrivacy())
            }.build())
            setDevice(Signals.Device.newBuilder().apply {
                //Device Info
                setManufacturer(deviceInfo.manufacturer)
                setModel(deviceInfo.model)
                setHardwareVersion(deviceInfo.hardwareVersion)
                setOs(deviceInfo.os)
                setOsVersion(deviceInfo.osVersion)
                setLanguage(deviceInfo.language)

                // Tablets get device type 5 and every other device gets 1, while the platform is
                // always 1.
                setDeviceType(if (deviceInfo.isTablet) 5 else 1)
                setPlatform(1)
                setGeo(
                    Signals.Geo.newBuilder().apply {
                        // The zone's offset at the current instant, so daylight saving counts,
                        // goes from milliseconds to whole minutes: 19,800,000 ms / 1000 / 60 =
                        // 330.
                        setUtcOffsetMinutes(
                            TimeZone.getDefault()
                                .getOffset(Date().time) / 1000 / 60
                        )
                    }.build()
                )

                //Screen Metrics Info
                setScreenWidth(windowSize.widthPx)
                setScreenHeight(windowSize.heightPx)
                setScreenDensity(windowSize.density)
                setScreenDpi(windowSize.dpi)
                setUserAgent(deviceInfo.userAgent)

                if (bidTokenConfig.isBootTimeEnabled) {
                    // Boot time is sent only when the config enables it, scaled by one million
                    // through toMicros.
                    setBootTime(toMicros(deviceInfo.bootTime))
                }

                clientSignals.deviceSignal.orientation?.let { setOrientation(mapOrientation(it)) }
                // Root status comes from the service, not from clientSignals, and is skipped when
                // that call returns null.
                deviceInfoService.isRooted()?.let { setRooted(it) }
                clientSignals.deviceSignal.locale?.let { setLocale(it) }
                clientSignals.deviceSignal.countryCode?.let { setCountryCode(it) }
                setScreenWidthDp(windowSize.widthDp)
                setScreenHeightDp(windowSize.heightDp)
            }.build())
            setAudio(Signals.Audio.newBuilder().apply {
                clientSignals.audioSignal.ringerMode
                    ?.let { setRingerMode(mapVibrationMode(it)) }
                clientSignals.audioSignal.volume
                    ?.let { setVolume(it.toInt()) }
            }.build())
            setAccessibility(Signals.Accessibility.newBuilder().apply {
                clientSignals.accessibilitySignal.fontScale
                    ?.let { setFontScale(it.toFloat()) }
                clientSignals.accessibilitySignal.isAccessibilityEnabled?.let { setAccessibilityEnabled(it) }
                clientSignals.accessibilitySignal.isTouchExplorationEnabled?.let { setTouchExplorationEnabled(it) }
                clientSignals.accessibilitySignal.isHighTextContrastEnabled?.let { setHighTextContrastEnabled(it) }
            }.build())
        }.build()
    }

    /**
     * A one-to-one mapping that covers every ScreenOrientation value.
     */
    fun mapOrientation(orientation: ScreenOrientation): Signals.Device.Orientation {
        return when (orientation) {
            ScreenOrientation.UNKNOWN -> Signals.Device.Orientation.UNKNOWN
            ScreenOrientation.PORTRAIT -> Signals.Device.Orientation.PORTRAIT
            ScreenOrientation.LANDSCAPE -> Signals.Device.Orientation.LANDSCAPE
        }
    }

    /**
     * A one-to-one mapping from each SoundMode to the protobuf ringer mode.
     */
    fun mapVibrationMode(mode: SoundMode): Signals.Audio.RingerMode =
        when (mode) {
            SoundMode.SILENT -> Signals.Audio.RingerMode.SILENT
            SoundMode.VIBRATE -> Signals.Audio.RingerMode.VIBRATE
            SoundMode.NORMAL -> Signals.Audio.RingerMode.NORMAL
        }

    /**
     * Multiplies by one million, so 5 becomes 5,000,000.
     */
    fun toMicros(value: Long): Long = value * 1_000L * 1_000L

    /**
     * Uses no signals: it copies the secret and the component bytes into ByteStrings, builds the
     * payload, and returns its serialized bytes.
     */
    override fun encodeBidToken(
        bidTokenComponents: ByteArray,
        secret: ByteArray
    ): ByteArray {
        val xenossToken = BidTokenPayload.newBuilder().apply {
            setSecret(ByteString.copyFrom(secret))
            setComponents(ByteString.copyFrom(bidTokenComponents))
        }.build()
        return xenossToken.toByteArray()
    }
}
