package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** The status bar an action sees on the host for a client: the client's project and the editor the client had selected. */
internal class BackendMockStatusBar(val project: Project, val currentEditor: FileEditor?) : StatusBar()
