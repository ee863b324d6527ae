package com.jetbrains.thinclient.connection

import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectCloseListener
import com.jetbrains.rd.platform.getRdProjectId

/**
 * Notifies the project services when a project that has a remote project id is about to close.
 */
class ProjectCloseHandler : ProjectCloseListener {
    override fun projectClosingBeforeSave(project: Project) {
        if (project.getRdProjectId() != null) {
            Cancellation.executeInNonCancelableSection {
                closeProject(project)
            }
        }
    }

    private fun closeProject(project: Project) {
        ProjectServices.getInstance().onProjectClosing(project)
    }
}
