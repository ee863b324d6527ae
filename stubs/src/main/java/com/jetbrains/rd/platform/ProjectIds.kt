// Stand-in for the rd platform (not rebuilt): the protocol id of a project.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

val Project.rdProjectId: RdProjectId get() = RdProjectId(locationHash)

/** The open project with this protocol id, if any. */
fun RdProjectId.toProject(): Project? = standin.ProjectImpl.openProjects().firstOrNull { it.rdProjectId == this }
fun Project.getOrCreateRdProjectId(): RdProjectId = rdProjectId
private val REMOTE_PROJECT_ID = com.intellij.openapi.util.Key.create<RdProjectId>("rd.remote.project.id")
/** The id of the remote project this (client) project shows; null for a local project. */
@JvmName("remoteRdProjectId")
fun Project.getRdProjectId(): RdProjectId? = getUserData(REMOTE_PROJECT_ID)
/** Binds this project to the remote project [id], as the client does when it opens a project of the host. */
fun Project.setRdProjectId(id: RdProjectId?) = putUserData(REMOTE_PROJECT_ID, id)
