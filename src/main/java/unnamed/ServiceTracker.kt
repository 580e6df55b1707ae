package unnamed

import android.app.Service
import java.util.concurrent.CopyOnWriteArraySet

/** The running services that have registered themselves. */
object ServiceTracker {
    val services = CopyOnWriteArraySet<Service>()

    fun register(service: Service) {
        services.add(service)
    }

    fun unregister(service: Service) {
        services.remove(service)
    }
}
