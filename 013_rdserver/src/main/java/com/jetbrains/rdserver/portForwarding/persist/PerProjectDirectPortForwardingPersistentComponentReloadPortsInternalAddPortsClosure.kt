/*
 * Suspend callback that saves the ForwardedPortInfo passed to each call as a direct port through
 * PortForwardingPersistentManager.getInstance().
 */
package com.jetbrains.rdserver.portForwarding.persist

internal class PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalAddPortsClosure :
    suspend (ForwardedPortInfo) -> Unit {
    override suspend fun invoke(info: ForwardedPortInfo) {
        PortForwardingPersistentManager.getInstance().saveDirectPort(info)
    }
}
