package unnamed

import okhttp3.internal.connection.A

class GameBridge : AdViewListener, ActivityLifecycleListener {
	override fun getStringValue(key: String, i: Int, name: String?): String? {
		val ctx = SettingsStore.currentActivity() ?: AppContextProvider.get();
		if (key.equals(AdConstants.DEVICE_IDENTIFIER, true)) {
			val deviceId = DeviceIdentifier.getId(ctx);
			return deviceId.toString();
		}
		if (key.equals(AdConstants.EXTRAS, true)) {
			if (name != null && !name.isBlank()) {
				val info = DeviceIds.getExtraValue(ctx, name);
				return info.toString();
			}
			return DeviceIds.getExtras(ctx).toString();
		}
		if (key.equals(AdConstants.DEVICE_INFO, true)) {
			return DeviceInfo.collectInfo(ctx).toString();
		}
		if (key.equals(AdConstants.REQUEST_BODY, true)) {
			return okio.Buffer().also { DeviceInfo.createRequestBody(name ?: "").writeTo(it) }.readUtf8();
		}
		if (key.equals(AdConstants.REQUEST_HEADERS, true)) {
			return DeviceInfo.createHeaders(name ?: "").toString();
		}
		if (key.equals(AdConstants.BUILD_FLAVOR, true)) {
			return DeviceInfo.getBuildFlavor(ctx);
		}
		if (key.equals(AdConstants.BUILD_CHANNEL, true)) {
			return DeviceInfo.getBuildChannel(ctx);
		}
		if (key.equals(AdConstants.APP_NAME, true)) {
			return DeviceInfo.getAppName(ctx);
		}
		if (key.equals(AdConstants.DEVICE_INFO, true)) {
			return DeviceInfo.collectInfo(ctx).toString();
		}
		if (key.equals(AdConstants.USER_AGENT, true)) {
			return UserAgent.get(ctx);
		}
		if (key.equals(AdConstants.DEVICE_ID, true)) {
			return DeviceIds.getDeviceId(ctx).toString();
		}
		if (key.equals(AdConstants.VERSION_NAME, true)) {
			return DeviceInfo.getVersionName(ctx, ctx.getPackageName());
		}
		if (key.equals(AdConstants.STORED_STRING, true)) {
			return AppState.getString(name ?: "");
		}
		if (key.equals(AdConstants.TOTAL_MEMORY_MB, true)) {
			return AppState.getTotalMemoryMb();
		}
		if (key.equals(AdConstants.PACKAGE_NAME, true)) {
			return ctx.getPackageName();
		}
		if (key.equals(AdConstants.INSTALLER, true)) {
			return InstallerInfo(AppContextProvider.get()).getInstaller();
		}
		if (key.equals(AdConstants.EXTRA_STRING, true)) {
			try {
				val extras = DeviceIds.getExtras(ctx);
				if (extras != null) {
					return extras.optString(name ?: "");
				}
			} catch (ex: Exception) {
				Logger.logError(AdConstants.TAG, ex.message);
				return "";
			}
		}
		return null
	}

	override fun getIntValue(key: String, i: Int, name: String?): Int? {
		val ctx = SettingsStore.currentActivity() ?: AppContextProvider.get();
		if (key.equals(AdConstants.LAST_REFRESH_COUNT, true)) {
			var result: Int? = null;
			try {
				result = AppState.readString().toInt();
			} catch (ex: Exception) {
				ex.printStackTrace();
				result = -1;
			}
			return result;
		}

		if (key.equals(AdConstants.BASE_VALUE, true)) {
			return ConfigStore.getBaseValue()
		}

		if (key.equals(AdConstants.NOTCH_HEIGHT, true)) {
			val activity = SettingsStore.currentActivity();
			if (activity != null) {
				return DeviceNotchDetector.getNotchHeight(activity)
			}
			return null
		}

		if (key.equals(AdConstants.VERSION_CODE, true)) {
			return DeviceInfo.getVersionCode(ctx, ctx.getPackageName());
		}

		if (key.equals(AdConstants.DEVICE_ID, true)) {
			return DeviceIds.getDeviceId(ctx);
		}

		if (key.equals(AdConstants.CURRENT_HOUR, true)) {
			val tm = TimeSource.Factory.get();
			return tm.format(System.currentTimeMillis());
		}

		if (key.equals(AdConstants.STORED_INT, true)) {
			return AppState.getInt(name ?: "");
		}

		if (key.equals(AdConstants.EXTRA_INT, true)) {
			try {
				val extras = DeviceIds.getExtras(ctx);
				if (extras != null) {
					return extras.optInt(name ?: "");
				}
			} catch (ex: Exception) {
				Logger.logError(AdConstants.TAG, ex.message);
				return 0;
			}
		}
		return null
	}

	override fun getLongValue(key: String, i: Int, name: String?): Long? {
		if (key.equals(AdConstants.INSTALL_TIME, true)) {
			val installer = InstallerInfo(AppContextProvider.get());
			if (installer.isInstalledFrom(A.a(byteArrayOf(), byteArrayOf()))) {
				Logger.log(AdConstants.TAG, A.a(byteArrayOf(), byteArrayOf()))
				return System.currentTimeMillis();
			}
			Logger.log(AdConstants.TAG, A.a(byteArrayOf(), byteArrayOf()));
			return AppState.lastUpdateMillis();
		}
		return null
	}

	override fun getFloatValue(key: String, i: Int, name: String?): Float? {
		if (key.equals(AdConstants.STORED_FLOAT, true)) {
			return AppState.getFloat(name ?: "");
		}
		return null
	}

	override fun getBooleanValue(key: String, i: Int, name: String?): Boolean? {
		val ctx = SettingsStore.currentActivity() ?: AppContextProvider.get();
		if (key.equals(AdConstants.IS_EMULATOR, true)) {
			return DeviceIdentifier.isEmulator(ctx);
		}
		if (key.equals(AdConstants.IS_DEBUGGABLE, true)) {
			return DeviceIdentifier.isDebuggable(ctx);
		}
		if (key.equals(AdConstants.IS_REFRESHING, true)) {
			return AppState.isActive();
		}
		if (key.equals(AdConstants.IS_PACKAGE_INSTALLED, true)) {
			return DeviceInfo.isPackageInstalled(ctx, name ?: "");
		}
		if (key.equals(AdConstants.IS_ENABLED, true)) {
			return ConfigStore.isEnabled();
		}
		if (key.equals(AdConstants.IS_ROOTED, true)) {
			return DeviceIdentifier.isRooted(ctx);
		}
		if (key.equals(AdConstants.PRIVACY_ACCEPTED, true)) {
			return AppState.checkPrivacy(ctx);
		}
		if (key.equals(AdConstants.STORED_BOOLEAN, true)) {
			return AppState.getBoolean(name ?: "");
		}
		if (key.equals(AdConstants.OPTED_OUT, true)) {
			return AppState.isOptedOut();
		}
		if (key.equals(AdConstants.EXTRA_BOOLEAN, true)) {
			try {
				val extras = DeviceIds.getExtras(ctx);
				return extras != null && extras.optInt(name ?: "", 0) == 1;
			} catch (ex: Exception) {
				Logger.logError(AdConstants.TAG, ex.message);
				return false;
			}
		}
		return null
	}

	override fun getDoubleValue(key: String, i: Int, name: String?): Double? {
		if (key.equals(AdConstants.EXTRA_DOUBLE, true)) {
			val ctx = SettingsStore.currentActivity() ?: AppContextProvider.get();
			try {
				val extras = DeviceIds.getExtras(ctx);
				if (extras != null) {
					return extras.optDouble(name ?: "", 0.0);
				}
			} catch (ex: Exception) {
				Logger.logError(AdConstants.TAG, ex.message);
				return 0.0;
			}
		}
		return null
	}

	override fun getBooleanOption(
		key: String,
		value: String?,
		i: Int
	): Boolean? {
		val ctx = SettingsStore.currentActivity() ?: AppContextProvider.get();
		if (key.equals(AdConstants.OPEN_MARKET_PAGE, true)) {
			return DeviceInfo.openMarketPage(ctx, value ?: "");
		}
		if (key.equals(AdConstants.OPEN_BROWSER_PAGE, true)) {
			return DeviceInfo.openBrowserPage(ctx, value ?: "");
		}
		if (key.equals(AdConstants.SEND_FEEDBACK_EMAIL, true)) {
			return DeviceInfo.sendFeedbackEmail(ctx, value ?: "");
		}
		if (key.equals(AdConstants.SEND_EMAIL, true)) {
			return DeviceInfo.sendEmail(ctx, value ?: "");
		}
		if (key.equals(AdConstants.OPEN_APP_DETAILS, true)) {
			return DeviceInfo.openAppDetails(ctx, value ?: "");
		}
		if (key.equals(AdConstants.OPEN_URL, true)) {
			return DeviceInfo.openUrl(ctx, value ?: "");
		}
		if (key.equals(AdConstants.LAUNCH_APP, true)) {
			return DeviceInfo.launchApp(ctx, value ?: "");
		}
		return null
	}

	override fun invokeAction(key: String, value: Int, extra: String?) {
		if (key.equals(AdConstants.REFRESH, true)) {
			AppState.refresh();
		} else if (key.equals(AdConstants.REGISTER_PROGRESS_LISTENER, true)) {
			AppState.register(ProgressListener());
		}
	}

	override fun setValue(key: String, value: Int, flag: Boolean, _name: String, obj: Any?) {
		if (key.equals(AdConstants.BASE_VALUE, true)) {
			try {
				ConfigStore.setStoredInt(obj as Int);
			} catch (ex: Exception) {
				ex.printStackTrace();
			}
		} else {
			if (key.equals(AdConstants.LOGGING_ENABLED, true)) {
				Logger.setEnabled(AppContextProvider.get(), flag);
			}
		}
	}
}
