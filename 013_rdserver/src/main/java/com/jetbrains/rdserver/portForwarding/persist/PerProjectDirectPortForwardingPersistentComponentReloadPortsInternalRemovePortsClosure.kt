/*
 * Suspend callback that removes the ForwardedPortInfo passed to each call from the direct ports of
 * PortForwardingPersistentManager.getInstance().
 */
package com.jetbrains.rdserver.portForwarding.persist

internal class PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure :
    suspend (ForwardedPortInfo) -> Unit {
    override suspend fun invoke(info: ForwardedPortInfo) {
        PortForwardingPersistentManager.getInstance().removeDirectPort(info)
    }
}
