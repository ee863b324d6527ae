/*
 * Invoked as a coroutine body, subscribes to the frontend's projectIsReady map and completes the
 * service's endpointConnected once this project's id maps to true.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope

internal class BackendPerClientSettingsStorageServiceClosure2(
    private val project: Project,
    private val service: BackendPerClientSettingsStorageService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val rdProjectId = project.rdProjectId
        service.appSession.protocol.settingsModel.projectIsReady.adviseUntil(service.serviceLifetime) { event ->
            // project is ready for this frontend
            if (event.newValueOpt == true && rdProjectId == event.key) {
                service.endpointConnected.complete(Unit)
                true
            }
            else
                false
        }
    }
}
