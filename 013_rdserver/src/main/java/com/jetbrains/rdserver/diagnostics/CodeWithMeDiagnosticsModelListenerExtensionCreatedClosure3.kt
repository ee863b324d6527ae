/*
 * Serves a suspend request for a project's log file data by passing the project id and the
 * captured client session to getLogsFromBackend, whose result, possibly null, is returned
 * unchanged.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime

internal class CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure3(private val session: ClientAppSession) : suspend (Lifetime, RdProjectId) -> LogFileData? {
  override suspend operator fun invoke(lifetime: Lifetime, id: RdProjectId): LogFileData? {
    // The lifetime argument is not used.
    return getLogsFromBackend(id, session)
  }
}
