package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.errors.RemoteDevException
import com.jetbrains.thinclient.ui.ControllerConnectionNotifications
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the error dialog for [e], which must be a [RemoteDevException], and terminates the loop when it is closed.
 */
internal fun LinkConnectionLoop.showRemoteDevError(e: Throwable): suspend CoroutineScope.() -> Unit = {
    ControllerConnectionNotifications.showRemoteDevErrorDialog(message = (e as RemoteDevException).userMessage()) {
        terminate()
    }
}
