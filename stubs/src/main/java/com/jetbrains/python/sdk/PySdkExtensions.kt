// Stand-in for the Python plug-in (host, not rebuilt): Kotlin helpers on SDKs.
@file:JvmName("PySdkExtKt")
package com.jetbrains.python.sdk

import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.util.UserDataHolder
import com.jetbrains.python.sdk.configuration.PyProjectSdkConfiguration
import com.jetbrains.python.sdk.legacy.PythonSdkUtil
import java.nio.file.Files
import java.nio.file.Path

/** Where the sources of a remote interpreter are kept on this machine. */
fun Sdk.getRemoteSourcesLocalPath(): Path =
  Path.of(com.intellij.openapi.application.PathManager.getSystemPath(), "remote_sources", Integer.toHexString((homePath ?: name).hashCode()))

/** The module's interpreter: the one set for it, else the one found for it. */
fun Module.getPythonSdk(): Sdk? = PyProjectSdkConfiguration.getModuleSdk(this) ?: PythonSdkUtil.findPythonSdk(this)

/** The module's content root. */
fun Module.getBasePath(): String? = ModuleManager.contentRoot(this)?.toString()

/** Virtual environments inside the module (a folder with bin/python, or Scripts/python.exe), not yet among the existing SDKs. */
fun detectAssociatedEnvironments(module: Module, existingSdks: List<Sdk>, context: UserDataHolder): List<PyDetectedSdk> {
  val root = ModuleManager.contentRoot(module) ?: return emptyList()
  val children = runCatching { Files.list(root).use { s -> s.filter { Files.isDirectory(it) }.sorted().toList() } }.getOrDefault(emptyList())
  return children.mapNotNull { dir ->
    listOf(dir.resolve("bin/python"), dir.resolve("Scripts/python.exe")).firstOrNull { Files.isExecutable(it) }
  }.filter { py -> existingSdks.none { it.homePath == py.toString() } }.map { PyDetectedSdk(it.toString()) }
}

private val ASSOCIATED_MODULE_PATH = com.intellij.openapi.util.Key.create<String>("PYTHON_SDK_ASSOCIATED_MODULE_PATH")

/** Ties the SDK to the module's folder (kept on the SDK; read back by [associatedModulePath]). */
fun Sdk.setAssociationToModuleAsync(module: Module) { putUserData(ASSOCIATED_MODULE_PATH, module.getBasePath()) }

val Sdk.associatedModulePath: String? get() = getUserData(ASSOCIATED_MODULE_PATH)

/** Makes a configured SDK of a detected environment (associated with the module path when asked). */
fun setupAssociated(detectedSdk: PyDetectedSdk, existingSdks: List<Sdk>, associatedModulePath: String?, doAssociate: Boolean): Result<Sdk> {
  val home = detectedSdk.homePath ?: return Result.failure(IllegalStateException("no interpreter path"))
  if (!Files.isExecutable(Path.of(home))) return Result.failure(IllegalStateException("not an interpreter: " + home))
  val venv = Path.of(home).parent?.parent?.fileName?.toString() ?: "venv"
  return Result.success(PythonSdk("Python (" + venv + ")" + (if (doAssociate && associatedModulePath != null) " [" + associatedModulePath + "]" else ""), home))
}
