package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.ui.ControllerConnectionNotifications
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the dialog telling that another controller has connected and terminates the loop when it is closed.
 */
internal fun LinkConnectionLoop.showOtherControllerConnected(): suspend CoroutineScope.() -> Unit = {
    ControllerConnectionNotifications.showOtherControllerConnectedDialog {
        terminate()
    }
}
