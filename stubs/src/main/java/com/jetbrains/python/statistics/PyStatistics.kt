// Stand-in for the Python plug-in (host, not rebuilt): usage-statistics events with the interpreter's data.
@file:JvmName("PyStatisticsKt")
package com.jetbrains.python.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.sdk.getPythonSdk

private val PYTHON_VERSION = EventFields.String("python_version", emptyList())

fun EventLogGroup.registerPythonSpecificEvent(eventId: String, vararg fields: EventField<*>): VarargEventId =
  registerVarargEvent(eventId, PYTHON_VERSION, *fields)

fun getModules(project: Project): List<Module> = ModuleManager.getInstance(project).modules.toList()

@JvmName("getProjectModules")
fun Project.getModules(): List<Module> = getModules(this)

fun getSdks(project: Project): List<Sdk> = getModules(project).mapNotNull { it.getPythonSdk() }.distinct()

/**
 * Only the version here; the plug-in's events also carry fields such as the implementation and
 * execution type.
 */
fun getPythonSpecificInfo(sdk: Sdk): List<EventPair<*>> = listOf(PYTHON_VERSION with sdk.versionString)

fun getPythonSpecificInfo(module: Module): List<EventPair<*>> = module.getPythonSdk()?.let { getPythonSpecificInfo(it) } ?: emptyList()

@JvmName("getModulePythonSpecificInfo")
fun Module.getPythonSpecificInfo(): List<EventPair<*>> = getPythonSpecificInfo(this)
