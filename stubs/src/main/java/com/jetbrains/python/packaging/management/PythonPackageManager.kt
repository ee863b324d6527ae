// Stand-in for the Python plug-in (host, not rebuilt): the packages installed in an interpreter, listed by running its pip.
package com.jetbrains.python.packaging.management

import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.packaging.common.PythonPackage
import com.intellij.util.messages.Topic
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

open class PythonPackageManager(val project: Project, val sdk: Sdk) {
  /**
   * This stub runs pip on the calling thread the first time the snapshot is read. The plug-in's
   * snapshot only returns the list it last loaded.
   */
  @Volatile private var cached: List<PythonPackage>? = null

  /** The installed packages ("pip list --format=freeze"), read once and kept until reloadPackages. */
  val listInstalledPackagesSnapshot: List<PythonPackage>
    get() = cached ?: readPackages().also { cached = it }

  /** Reads the packages again and tells the project's PACKAGE_MANAGEMENT_TOPIC subscribers. */
  fun reloadPackages(): List<PythonPackage> = readPackages().also {
    cached = it
    project.messageBus.syncPublisher(PACKAGE_MANAGEMENT_TOPIC).packagesChanged(sdk)
  }

  private fun readPackages(): List<PythonPackage> = try {
    val p = ProcessBuilder(sdk.homePath, "-m", "pip", "list", "--format=freeze", "--disable-pip-version-check").redirectErrorStream(false).start()
    val out = p.inputStream.bufferedReader().readText()
    p.waitFor(60, TimeUnit.SECONDS)
    out.lines().filter { "==" in it }.map { PythonPackage(it.substringBefore("=="), it.substringAfter("==")) }
  }
  catch (e: Exception) { emptyList() }

  companion object {
    @JvmField val PACKAGE_MANAGEMENT_TOPIC: Topic<PythonPackageManagementListener> =
      Topic("Python package management", PythonPackageManagementListener::class.java)
    private val managers = ConcurrentHashMap<Pair<Project, String>, PythonPackageManager>()
    @JvmStatic fun forSdk(project: Project, sdk: Sdk): PythonPackageManager = managers.getOrPut(project to sdk.homePath) { PythonPackageManager(project, sdk) }
  }
}
