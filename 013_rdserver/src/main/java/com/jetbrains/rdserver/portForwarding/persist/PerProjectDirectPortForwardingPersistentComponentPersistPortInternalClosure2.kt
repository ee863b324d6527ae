/*
 * Captures one ForwardedPortInfo and, when run as a suspend block, saves it as a direct port
 * through PortForwardingPersistentManager.getInstance().
 */
package com.jetbrains.rdserver.portForwarding.persist

import kotlinx.coroutines.CoroutineScope

internal class PerProjectDirectPortForwardingPersistentComponentPersistPortInternalClosure2(
    private val portInfo: ForwardedPortInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PortForwardingPersistentManager.getInstance().saveDirectPort(portInfo)
    }
}
