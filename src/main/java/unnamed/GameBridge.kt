package unnamed

import okhttp3.internal.connection.A

class GameBridge : AdViewListener, ActivityLifecycleListener {
	override fun getStringValue(key: String, i: Int, name: String?): String? {
		val ctx = SettingsStore.currentActivity() ?: AppContextProvider.get();
		if (key.equals(AdConstants.z0, true)) {
			val deviceId = DeviceIdentifier.getId(ctx);
			return deviceId.toString();
		}
		if (key.equals(AdConstants.A0, true)) {
			if (name != null && !name.isBlank()) {
				val info = DeviceIds.getExtraValue(ctx, name);
				return info.toString();
			}
			return DeviceIds.getExtras(ctx).toString();
		}
		if (key.equals(AdConstants.B, true)) {
			return DeviceInfo2.collectInfo(ctx).toString();
		}
		if (key.equals(AdConstants.B0, true)) {
			return okio.Buffer().also { DeviceInfo2.createRequestBody(name ?: "").writeTo(it) }.readUtf8();
		}
		if (key.equals(AdConstants.C0, true)) {
			return DeviceInfo2.createHeaders(name ?: "").toString();
		}
		if (key.equals(AdConstants.y, true)) {
			return DeviceInfo.getBuildFlavor(ctx);
		}
		if (key.equals(AdConstants.z, true)) {
			return DeviceInfo.getBuildChannel(ctx);
		}
		if (key.equals(AdConstants.A, true)) {
			return DeviceInfo.getAppName(ctx);
		}
		if (key.equals(AdConstants.B, true)) {
			return DeviceInfo2.collectInfo(ctx).toString();
		}
		if (key.equals(AdConstants.C, true)) {
			return UserAgent.get(ctx);
		}
		if (key.equals(AdConstants.D, true)) {
			return DeviceIds.getDeviceId(ctx).toString();
		}
		if (key.equals(AdConstants.E, true)) {
			return DeviceInfo.getVersionName(ctx, ctx.getPackageName());
		}
		if (key.equals(AdConstants.U, true)) {
			return AppState.getString(name ?: "");
		}
		if (key.equals(AdConstants.c0, true)) {
			return AppState.getTotalMemoryMb();
		}
		if (key.equals(AdConstants.I, true)) {
			return ctx.getPackageName();
		}
		if (key.equals(AdConstants.v, true)) {
			return InstallerInfo(AppContextProvider.get()).getInstaller();
		}
		if (key.equals(AdConstants.J, true)) {
			try {
				val extras = DeviceIds.getExtras(ctx);
				if (extras != null) {
					return extras.optString(name ?: "");
				}
			} catch (ex: Exception) {
				Logger.logError(AdConstants.a, ex.message);
				return "";
			}
		}
		return null
	}

	override fun getIntValue(key: String, i: Int, name: String?): Int? {
		val ctx = SettingsStore.currentActivity() ?: AppContextProvider.get();
		if (key.equals(AdConstants.Q, true)) {
			var result: Int? = null;
			try {
				result = AppState.readString().toInt();
			} catch (ex: Exception) {
				ex.printStackTrace();
				result = -1;
			}
			return result;
		}

		if (key.equals(AdConstants.P, true)) {
			return ConfigStore.getBaseValue()
		}

		if (key.equals(AdConstants.F, true)) {
			val activity = SettingsStore.currentActivity();
			if (activity != null) {
				return DeviceNotchDetector.getNotchHeight(activity)
			}
			return null
		}

		if (key.equals(AdConstants.G, true)) {
			return DeviceInfo.getVersionCode(ctx, ctx.getPackageName());
		}

		if (key.equals(AdConstants.D, true)) {
			return DeviceIds.getDeviceId(ctx);
		}

		if (key.equals(AdConstants.R, true)) {
			val tm = TimeSource.Factory.get();
			return tm.format(System.currentTimeMillis());
		}

		if (key.equals(AdConstants.X, true)) {
			return AppState.getInt(name ?: "");
		}

		if (key.equals(AdConstants.L, true)) {
			try {
				val extras = DeviceIds.getExtras(ctx);
				if (extras != null) {
					return extras.optInt(name ?: "");
				}
			} catch (ex: Exception) {
				Logger.logError(AdConstants.a, ex.message);
				return 0;
			}
		}
		return null
	}

	override fun getLongValue(key: String, i: Int, name: String?): Long? {
		if (key.equals(AdConstants.d0, true)) {
			val installer = InstallerInfo(AppContextProvider.get());
			if (installer.isInstalledFrom(A.a(byteArrayOf(), byteArrayOf()))) {
				Logger.log(AdConstants.a, A.a(byteArrayOf(), byteArrayOf()))
				return System.currentTimeMillis();
			}
			Logger.log(AdConstants.a, A.a(byteArrayOf(), byteArrayOf()));
			return AppState.lastUpdateMillis();
		}
		return null
	}

	override fun getFloatValue(key: String, i: Int, name: String?): Float? {
		if (key.equals(AdConstants.Y, true)) {
			return AppState.getFloat(name ?: "");
		}
		return null
	}

	override fun getBooleanValue(key: String, i: Int, name: String?): Boolean? {
		val ctx = SettingsStore.currentActivity() ?: AppContextProvider.get();
		if (key.equals(AdConstants.N, true)) {
			return DeviceIdentifier.isEmulator(ctx);
		}
		if (key.equals(AdConstants.O, true)) {
			return DeviceIdentifier.isDebuggable(ctx);
		}
		if (key.equals(AdConstants.p, true)) {
			return AppState.isActive();
		}
		if (key.equals(AdConstants.r, true)) {
			return DeviceInfo.isPackageInstalled(ctx, name ?: "");
		}
		if (key.equals(AdConstants.s, true)) {
			return ConfigStore.isEnabled();
		}
		if (key.equals(AdConstants.t, true)) {
			return DeviceIdentifier.isRooted(ctx);
		}
		if (key.equals(AdConstants.u, true)) {
			return AppState.checkPrivacy(ctx);
		}
		if (key.equals(AdConstants.V, true)) {
			return AppState.getBoolean(name ?: "");
		}
		if (key.equals(AdConstants.W, true)) {
			return AppState.isOptedOut();
		}
		if (key.equals(AdConstants.K, true)) {
			try {
				val extras = DeviceIds.getExtras(ctx);
				return extras != null && extras.optInt(name ?: "", 0) == 1;
			} catch (ex: Exception) {
				Logger.logError(AdConstants.a, ex.message);
				return false;
			}
		}
		return null
	}

	override fun getDoubleValue(key: String, i: Int, name: String?): Double? {
		if (key.equals(AdConstants.M, true)) {
			val ctx = SettingsStore.currentActivity() ?: AppContextProvider.get();
			try {
				val extras = DeviceIds.getExtras(ctx);
				if (extras != null) {
					return extras.optDouble(name ?: "", 0.0);
				}
			} catch (ex: Exception) {
				Logger.logError(AdConstants.a, ex.message);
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
		if (key.equals(AdConstants.h, true)) {
			return DeviceInfo.openMarketPage(ctx, value ?: "");
		}
		if (key.equals(AdConstants.i, true)) {
			return DeviceInfo.openBrowserPage(ctx, value ?: "");
		}
		if (key.equals(AdConstants.j, true)) {
			return DeviceInfo.sendFeedbackEmail(ctx, value ?: "");
		}
		if (key.equals(AdConstants.k, true)) {
			return DeviceInfo.sendEmail(ctx, value ?: "");
		}
		if (key.equals(AdConstants.l, true)) {
			return DeviceInfo.openAppDetails(ctx, value ?: "");
		}
		if (key.equals(AdConstants.m, true)) {
			return DeviceInfo.openUrl(ctx, value ?: "");
		}
		if (key.equals(AdConstants.o, true)) {
			return DeviceInfo.launchApp(ctx, value ?: "");
		}
		return null
	}

	override fun invokeAction(key: String, value: Int, extra: String?) {
		if (key.equals(AdConstants.f, true)) {
			AppState.refresh();
		} else if (key.equals(AdConstants.e, true)) {
			AppState.register(ProgressListener());
		}
	}

	override fun setValue(key: String, value: Int, flag: Boolean, _name: String, obj: Any?) {
		if (key.equals(AdConstants.P, true)) {
			try {
				ConfigStore.setStoredInt(obj as Int);
			} catch (ex: Exception) {
				ex.printStackTrace();
			}
		} else {
			if (key.equals(AdConstants.H, true)) {
				Logger.setEnabled(AppContextProvider.get(), flag);
			}
		}
	}
}
