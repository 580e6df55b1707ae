/*
 * Maps an exception to a NetworkResult.ErrorResult.ErrorType category, with Other as the fallback
 * for anything unmatched.
 */
package unnamed

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.p
import java.io.IOException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/**
 * Branches are tested top to bottom; UnknownHostException, SocketException and
 * SSLHandshakeException all extend IOException, so they must stay above the IOException branch or
 * they would be reported as Io.
 */
internal fun Exception.toNetworkErrorType(): NetworkResult.ErrorResult.ErrorType =
    when (this) {
        is UnknownHostException -> NetworkResult.ErrorResult.ErrorType.UnknownHost
        is SocketException -> NetworkResult.ErrorResult.ErrorType.Socket
        is SSLHandshakeException -> NetworkResult.ErrorResult.ErrorType.SslHandshake
        is IOException -> NetworkResult.ErrorResult.ErrorType.Io
        is SecurityException -> NetworkResult.ErrorResult.ErrorType.Security
        is p -> NetworkResult.ErrorResult.ErrorType.Media
        is NumberFormatException -> NetworkResult.ErrorResult.ErrorType.NumberFormat
        else -> NetworkResult.ErrorResult.ErrorType.Other
    }
