package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message

class ForegroundServiceHolder {
    private var service: Service? = null
    private val binder = LocalBinder()
    private var started = false
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val service0 = service
            if (service0 != null) {
                service0.getSystemService(NotificationManager::class.java)
                    ?.notify(10000 + service0.packageName.length, buildNotificationFrom(this@ForegroundServiceHolder, service0))
                sendEmptyMessageDelayed(0, delayMillis)
            }
        }
    }

    companion object {
        private var delayMillis: Long = 5000
        private var abSettingsLoaded = false

        fun getDelayMillis() = delayMillis

        fun buildNotificationFrom(holder: ForegroundServiceHolder, context: Context): Notification {
            return holder.buildNotification(context);
        }
    }

    private fun buildNotification(context: Context): Notification = NotificationHelper.build(context)

    private fun initService(service: Service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val id = 10000 + service.packageName.length;
                service.startForeground(id, buildNotification(service))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        if (!abSettingsLoaded) {
            val context = service;
            val abStr = PreferenceStore.of(context).getString("key_ab_str")
            val gameFunSwitch = PreferenceStore.of(context).getBoolean("key_game_fun_switch", false)
            AbSettings.apply(abStr, gameFunSwitch)
            abSettingsLoaded = true;
            ServiceTracker.register(service)
        }
    }

    private fun scheduleHeartbeat() {
        if (!started) {
            handler.sendEmptyMessageDelayed(0, delayMillis);
            started = true
        }
    }

    fun getService() = service

    inner class LocalBinder: Binder() {
        private val service = getService()
    }

    fun onBind(intent: Intent?): IBinder {
        return binder
    }

    fun attachService(newService: Service) {
        this.service = newService
        initService(this.service!!)
        scheduleHeartbeat()
    }

    fun detachService(service: Service) {
        ServiceTracker.unregister(service)
        handler.removeCallbacksAndMessages(null)
        this.service = null
    }

    fun onStartCommand(newService: Service, intent: Intent?, _flags: Int, _startId: Int): Int {
        this.service = newService
        initService(this.service!!)
        scheduleHeartbeat()
        /**
         * STICKY!!!
         */
        return Service.START_STICKY
    }
}
