// Stand-in for the profiler plug-in (host, not rebuilt): call trees of profiles, its tool window and UI scope.
package com.intellij.profiler.ui

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap

private val scopes = ConcurrentHashMap<Project, CoroutineScope>()

/** The profiler UI's coroutine scope of the project (cancelled with nothing: it lives as long as the process). */
@JvmName("profilerUiScopeOf")
fun profilerUiScope(project: Project): CoroutineScope = scopes.computeIfAbsent(project) { CoroutineScope(SupervisorJob() + Dispatchers.Default) }

fun Project.profilerUiScope(): CoroutineScope = profilerUiScope(this)
