// Stand-in for the rd platform (not rebuilt): the protocol id of a project.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

val Project.rdProjectId: RdProjectId get() = RdProjectId(locationHash)

/** The open project with this protocol id, if any. */
fun RdProjectId.toProject(): Project? = standin.ProjectImpl.openProjects().firstOrNull { it.rdProjectId == this }
fun Project.getOrCreateRdProjectId(): RdProjectId = rdProjectId
