/*
 * Calls LicenseData.guardFlags and then returns, whatever the result of that call.
 */
package com.intellij.cwm.connection

import com.jetbrains.rd.util.lifetime.Lifetime

import java.net.InetSocketAddress

internal class SocketAddressHandler() {

    suspend operator fun invoke(lifetime: Lifetime, serverAddress: InetSocketAddress) {
        val label = LicenseData.guardFlags()
        if (label != null) return
    }
}
