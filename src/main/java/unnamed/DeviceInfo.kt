/*
 * Reads facts about this app and the device, starts outside activities (store or browser pages,
 * app settings, the launcher, a mail composer) and builds network request parts. Most helpers
 * query the Context's PackageManager and catch exceptions, returning false, -1 or an empty string
 * instead of throwing. An empty URL, address or package argument falls back either to a value from
 * DeviceIds.loadConfig or to the calling app's own package. collectInfo gathers values from
 * StringHelper, screen size, device id, time and AppState into one JSONObject. createRequestBody
 * and createHeaders wrap a string into a form body and into headers carrying a timestamp and
 * signature().
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.RequestBody
import okhttp3.internal.connection.A
import okhttp3.internal.connection.StoredValueNames
import org.json.JSONObject

/**
 * Holds no mutable state; its four key fields are computed once, when the object is first
 * accessed.
 */
object DeviceInfo {
    /**
     * Config key read by openMarketPage when it is given an empty URL.
     */
    private val marketUrlKey = A.a(
        byteArrayOf(),
        byteArrayOf()
    )
    /**
     * Config key read by openBrowserPage when it is given an empty URL.
     */
    private val browserUrlKey = A.a(
        byteArrayOf(),
        byteArrayOf()
    )
    /**
     * Config key for the fallback recipient used by both sendEmail and sendFeedbackEmail.
     */
    private val supportEmailKey = A.a(
        byteArrayOf(),
        byteArrayOf()
    )
    private val spareKey = A.a(
        byteArrayOf(),
        byteArrayOf()
    )

    /**
     * Check permission
     * @param strPermission
     * @return if has permission return `true` , otherwise `false`
     */
    fun hasPermission(ctx: Context, strPermission: String): Boolean = try {
        val pm = ctx.packageManager
        val strPackageName = ctx.packageName
        when {
            null == pm || null == strPackageName -> false
            // The check is made against this app's own package name, so the result describes this
            // app's grant, not the grant of any other package.
            PackageManager.PERMISSION_GRANTED == pm.checkPermission(strPermission, strPackageName) -> true
            else -> {
                // A denied permission is logged with its name before returning false.
                Logger.debug(
                    A.a(byteArrayOf(), byteArrayOf()),
                    A.a(byteArrayOf(), byteArrayOf()) + strPermission + A.a(byteArrayOf(), byteArrayOf())
                )
                false
            }
        }
    } catch (e: Exception) {
        // An exception also yields false, so callers cannot tell a denied permission from a failed
        // lookup.
        e.printStackTrace()
        false
    }

    /**
     * Resolves the label through ApplicationInfo; any lookup failure gives an empty string.
     */
    fun getAppName(ctx : Context) : String = try {
            val pm = ctx.packageManager
            val applicationInfo = pm.getApplicationInfo(ctx.packageName, 0)
             pm.getApplicationLabel(applicationInfo).toString()
    } catch (e : Exception) { "" }

    /**
     * An empty packageName means this app; a package that cannot be found gives -1.
     */
    fun getVersionCode(ctx: Context, packageName: String = ""): Int = try {
        val pname = if(packageName.length > 0) packageName else ctx.packageName
        val pinfo = ctx.packageManager.getPackageInfo(pname, PackageManager.GET_SHARED_LIBRARY_FILES)
        pinfo.versionCode
    } catch (e: Exception) {
        -1
    }

    fun getVersionName(ctx: Context, packageName: String): String = try {
            val pname = if(packageName.length > 0) packageName else ctx.packageName
            val pinfo = ctx.packageManager.getPackageInfo(pname, PackageManager.GET_SHARED_LIBRARY_FILES)
            // A null versionName is turned into an empty string, so callers never receive null.
            pinfo.versionName ?: ""
    } catch (e : Exception) {""}

    /**
     * The cast throws if the service returned is not an ActivityManager; there is no catch here,
     * unlike the other helpers.
     */
    fun getTotalMemoryMb(ctx: Context): Long {
        val activityManager = ctx.getSystemService(A.a(
            byteArrayOf(), byteArrayOf()
        )) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
        // totalMem is in bytes, and integer division truncates at each step, for example
        // 3,900,000,000 bytes becomes 3,808,593 and then 3719.
        return memoryInfo.totalMem / 1024 / 1024
    }

    fun openMarketPage(ctx: Context, strURL: String): Boolean {
        val strMarket = when{
            strURL.length == 0 -> {
                // A missing config or a missing key gives an empty string, which openUrl rejects
                // by returning false.
                DeviceIds.loadConfig(ctx)?.optString(marketUrlKey, "") ?: ""
            }
            else -> strURL
        }
        return openUrl(ctx, strMarket)
    }

    fun openBrowserPage(ctx: Context, strURL: String): Boolean {
        val strMarket = when{
            strURL.length == 0 -> {
                // Same fallback as openMarketPage, but read from the browser key.
                DeviceIds.loadConfig(ctx)?.optString(browserUrlKey, "") ?: ""
            }
            else -> strURL
        }
        return openUrl(ctx, strMarket)
    }

    fun openAppDetails(ctx: Context, packageName: String): Boolean {
        // An empty argument opens the details of this app.
        val packageNameInner = if(packageName.length == 0) ctx.packageName else packageName
        val intent = Intent(A.a(
            byteArrayOf(), byteArrayOf()
        ))
        val  scheme = A.a(
            byteArrayOf(), byteArrayOf()
        )
        intent.data = Uri.parse(scheme + packageNameInner)
        // Resolving first means startActivity is called only when some activity can handle the
        // intent.
        return if (intent.resolveActivity(ctx.packageManager) != null) {
            // A Activity was found to handle the Intent
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
            true
        } else {
            // Second try: the same intent action with a different URI prefix; false only when
            // neither URI resolves.
            intent.data = Uri.parse(
                A.a(byteArrayOf(), byteArrayOf()) + packageNameInner
            )
            if (intent.resolveActivity(ctx.packageManager) != null) {
                // A Activity was found to handle the Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(intent)
                true
            } else {
                false
            }
        }
    }

    fun openUrl(ctx: Context, url: String?): Boolean {
        // TextUtils.isEmpty catches both null and an empty string before any intent is built.
        if (TextUtils.isEmpty(url)) {
            return false
        }
        return try {
            val intent = Intent()
            intent.action =
                A.a(
                    byteArrayOf(),
                    byteArrayOf()
                )
            intent.data = Uri.parse(url)
            // NEW_TASK is required when starting an activity from a Context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
            true
        } catch (e: Exception) {
            // Uri.parse does not validate, so a bad URL or a missing handler shows up here, from
            // startActivity; the URL and the exception are logged and false is returned.
            Logger.debug(
                A.a(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                A.a(
                    byteArrayOf(),
                    byteArrayOf()
                ) + url + A.a(
                    byteArrayOf(),
                    byteArrayOf()
                ) + e
            )
            false
        }
    }

    fun launchApp(ctx: Context, packageName: String) : Boolean =
        try {
            // An empty argument launches this app itself.
            val packageNameInner = if(packageName.length == 0) ctx.packageName else packageName
            val launchIntent = ctx.packageManager.getLaunchIntentForPackage(packageNameInner)
            // Flags are set only when the package has a launch intent; any exception from lookup
            // or launch is logged and gives false.
            launchIntent?.also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK}
            ctx.startActivity(launchIntent)
            true
        }catch (e : Exception) {
            Logger.error(
                A.a(byteArrayOf(), byteArrayOf()),
                A.a(byteArrayOf(), byteArrayOf()) + e
            )
            false
        }


    fun sendEmail(ctx: Context, to : String) : Boolean {
        val toInner = when{
            // optString already returns an empty string for a missing key, but a null config makes
            // toInner null.
            TextUtils.isEmpty(to) -> DeviceIds.loadConfig(ctx)?.optString(
                supportEmailKey, "")
            else -> to
        }
        val intent = Intent(
            A.a(
                byteArrayOf(), byteArrayOf()
            )
        )
        intent.type = A.a(
            byteArrayOf(), byteArrayOf()
        )
        // The recipient is passed as a one-element array, even when it is null or empty.
        intent.putExtra(
            A.a(
                byteArrayOf(), byteArrayOf()
            ),
            arrayOf(toInner)
        )
        // The next two extras are set to empty strings.
        intent.putExtra(
            A.a(
                byteArrayOf(), byteArrayOf()
            ),
            ""
        )
        intent.putExtra(
            A.a(
                byteArrayOf(), byteArrayOf()
            ),
            ""
        )
        try {
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
            return true
        } catch (e1: Throwable) {
            e1.printStackTrace()
            return false
        }
    }

    fun sendFeedbackEmail(ctx: Context, to : String) : Boolean {
        // Passing this app's package name explicitly keeps both version lookups on this app.
        val packageName = ctx.packageName
        val toInner = when{
            TextUtils.isEmpty(to) -> DeviceIds.loadConfig(ctx)?.optString(
                supportEmailKey, "")
            else -> to
        }
        val versionCode: Int = getVersionCode(ctx, packageName)
        val versionName: String = getVersionName(ctx, packageName)
        val appName: String = getAppName(ctx)

        // Day number for the current time, as computed by the TimeSource created by the factory.
        val today = TimeSource.Factory.create().getDayNumber(System.currentTimeMillis())
        // The subject ends with app name, underscore, version name and a closing bracket, for
        // example app Foo at 1.2 gives prefix + "Foo_1.2]".
        val subject = A.a(
            byteArrayOf(), byteArrayOf()
        ) + appName +"_" + versionName + "]"
        // Joins app name, version name with the code in parentheses (for example "1.2(12"), the
        // day number, and device model plus OS release joined by "_", using separators from A.a;
        // trimIndent then removes common leading whitespace and a blank first or last line.
        var body: String? = (A.a(
            byteArrayOf(), byteArrayOf()
        ) + appName +
                A.a(
                    byteArrayOf(), byteArrayOf()
                ) + versionName + "(" + versionCode +
                A.a(
                    byteArrayOf(), byteArrayOf()
                ) + today +
                A.a(
                    byteArrayOf(), byteArrayOf()
                ) + Build.MODEL + "_" + Build.VERSION.RELEASE + A.a(
            byteArrayOf(), byteArrayOf()
        )).trimIndent()

        val intent = Intent(A.a(
            byteArrayOf(), byteArrayOf()
        ))
        intent.type = A.a(
            byteArrayOf(), byteArrayOf()
        )
        intent.putExtra(A.a(
            byteArrayOf(), byteArrayOf()
        ), arrayOf(toInner))
        intent.putExtra(A.a(
            byteArrayOf(), byteArrayOf()
        ), subject)
        intent.putExtra(A.a(
            byteArrayOf(), byteArrayOf()
        ), body)
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
            return true
        } catch (e1: Throwable) {
            e1.printStackTrace()
            return false
        }
    }

    /**
     * The value comes only from StringHelper.getProperty; the context plays no part in it.
     */
    fun getBuildChannel(ctx : Context) : String =
        StringHelper.getProperty(
            A.a(byteArrayOf(), byteArrayOf()
            )
        )

    fun getInstallerPackageName(ctx : Context) : String = try {
        // A null installer or a failed lookup both give an empty string.
        ctx.packageManager.getInstallerPackageName(ctx.packageName) ?: ""
        } catch (e : Exception) {
        ""
        }

    /**
     * Reads another StringHelper property, in the same way as getBuildChannel.
     */
    fun getBuildFlavor(ctx : Context) : String =
        StringHelper.getProperty(
            A.a(
                byteArrayOf(), byteArrayOf()
            )
        )

    /**
     * Mobile country code of the current configuration.
     */
    fun getMobileCountryCode(ctx : Context) : Int = ctx.resources.configuration.mcc

    public fun isPackageInstalled(ctx : Context, packageName : String) : Boolean {
        return try {
            // Flags 0 asks only whether the package exists; the returned info is discarded.
            ctx.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (nfe : Exception) { false }
    }
    
    fun collectInfo(context: Context): JSONObject {
        val json = JSONObject()
        // One try covers every put, so an exception partway keeps the keys added so far and still
        // returns the partly filled object.
        try {
            // Inside with, the unqualified getString, getBoolean, getDefault and getSessionId
            // calls resolve against StringHelper.
            with(StringHelper) {
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getBoolean(A.a(byteArrayOf(), byteArrayOf())))
                
                // Width and height go in as two separate entries.
                val size = DensityConverter.instance.getScreenSize(context)
                json.put(A.a(byteArrayOf(), byteArrayOf()), size.x)
                json.put(A.a(byteArrayOf(), byteArrayOf()), size.y)
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                // This entry is always the constant 1.
                json.put(A.a(byteArrayOf(), byteArrayOf()), 1)
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                
                // From here some key names come from StoredValueNames.Keys rather than from A.a.
                val keys = StoredValueNames.Keys.INSTANCE
                json.put(keys.store(), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getSessionId())
                json.put(A.a(byteArrayOf(), byteArrayOf()), DeviceIdentifier.instance.getDeviceId(context))
                
                val timeSource = TimeSource.create()
                // Each call reads the clock again, so the start and end values may come from
                // slightly different instants.
                json.put(A.a(byteArrayOf(), byteArrayOf()), timeSource.formatStart(System.currentTimeMillis()))
                json.put(A.a(byteArrayOf(), byteArrayOf()), timeSource.formatEnd(System.currentTimeMillis()))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                
                // Both this entry and the next are filled from the value stored under mediaSource,
                // so they carry the same value.
                json.put(keys.source(), getString(keys.mediaSource()))
                json.put(keys.mediaSource(), getString(keys.mediaSource()))
                json.put(keys.level(), getString(keys.level()))
                json.put(keys.locale(), getDefault())
                json.put(keys.userId(), getString(keys.userId()))
                
                val appState = AppState.instance
                json.put(A.a(byteArrayOf(), byteArrayOf()), appState.getCount())
                val history = appState.getHistory()
                // A null history is stored as an empty string.
                json.put(A.a(byteArrayOf(), byteArrayOf()), history?.toString() ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * Builds a form with exactly one field holding info; the loop skips null values, but info is
     * non-null, so that field is always added.
     */
    fun createRequestBody(info: String): RequestBody {
        val map = HashMap<String, String?>()
        map[A.a(byteArrayOf(), byteArrayOf())] = info

        val body = FormBody.Builder()
        for (key in map.keys) {
            map[key]?.let { body.add(key, it) }
        }
        return body.build()
    }

    fun createHeaders(bodyJson: String): Headers {
        // The timestamp is read once and handed to GameHeaders, which uses it both for BaseHeaders
        // and for its own header entry.
        val ts = System.currentTimeMillis()
        val headerBuilder = GameHeaders(bodyJson, ts)
        return headerBuilder.build()
    }

    /**
     * Passes the body JSON and the timestamp on to BaseHeaders and defines which entries the
     * headers hold.
     */
    class GameHeaders(
        requestBodyJson: String,
        private val timestamp: Long
    ) : BaseHeaders(requestBodyJson, timestamp) {
        
        /**
         * Returns three entries: a fixed name and value pair, the timestamp as a decimal string,
         * and the result of signature() from BaseHeaders.
         */
        override fun toHeaderMap(): Map<String, String> {
            return hashMapOf(
                A.a(byteArrayOf(), byteArrayOf()) to A.a(byteArrayOf(), byteArrayOf()),
                A.a(byteArrayOf(), byteArrayOf()) to timestamp.toString(),
                A.a(byteArrayOf(), byteArrayOf()) to signature()
            )
        }
    }
}
