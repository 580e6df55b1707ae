package unnamed

import com.moloco.sdk.publisher.privacy.MolocoPrivacy

data class ClientSignals(
    val sdkInitialized: Boolean,
    val privacySettings: MolocoPrivacy.PrivacySettings,
    val memoryInfo: MemoryInfo,
    val appDirInfo: AppDirInfo,
    val networkInfoSignal: NetworkInfoSignal,
    val batteryInfoSignal: BatteryInfoSignal,
    val adDataSignal: AdvertisingIdSignal,
    val deviceSignal: DeviceSignal,
    val audioSignal: AudioSignal,
    val accessibilitySignal: AccessibilitySignal,
)
