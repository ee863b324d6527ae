/*
 * Supplies the status bar to backend action data: the model carries an optional file editor id,
 * and each request builds a mock status bar for the session's project around the matching backend
 * editor.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.StatusBar
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.StatusBarTimestampModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost

internal class StatusBarTimestamp(private val session: ClientProjectSession, fileEditorId: RdFileEditorId?)
    : ActionTimestamp<StatusBarTimestampModel>(NAME, StatusBarTimestampModel(fileEditorId)) {
    companion object {
        val NAME = ActionTimestampKey<StatusBarTimestamp, StatusBarTimestampModel>(PlatformDataKeys.STATUS_BAR.name)
    }

    /**
     * The editor is null when ProjectTimestamp reports itself disabled or the model holds no
     * editor id, so the lookup through BackendFileEditorHost is skipped.
     */
    override fun getData(): StatusBar? =
        BackendMockStatusBar(session.project, if (ProjectTimestamp.isDisabled()) null else model.fileEditorId?.let {
            BackendFileEditorHost.getInstance(session).getEditor(it)
        })
}
