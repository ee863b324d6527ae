// Stand-in for the Python plug-in (host, not rebuilt): installs packages into an interpreter (pip, in the background), telling the user when it fails.
package com.jetbrains.python.packaging.management.ui

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PythonPackageManagerUI(val project: Project, val sdk: Sdk) {
  companion object {
    @JvmStatic
    fun forSdk(project: Project, sdk: Sdk): PythonPackageManagerUI = PythonPackageManagerUI(project, sdk)

    /** The UI of the manager's interpreter. */
    @JvmStatic
    fun forPackageManager(manager: com.jetbrains.python.packaging.management.PythonPackageManager): PythonPackageManagerUI =
      PythonPackageManagerUI(manager.project, manager.sdk)
  }
}

/** Runs `python -m pip install NAME`; answers whether it succeeded. */
suspend fun PythonPackageManagerUI.installPackageBackground(name: String): Boolean = withContext(Dispatchers.IO) {
  val process = ProcessBuilder(sdk.homePath, "-m", "pip", "install", name).redirectErrorStream(true).start()
  val output = process.inputStream.bufferedReader().readText()
  val ok = process.waitFor() == 0
  if (!ok) Notification("Python packages", "Can't install $name", output.takeLast(500), NotificationType.ERROR).notify(project)
  ok
}


/** Installs the packages one by one; answers whether all were installed. */
suspend fun PythonPackageManagerUI.installPackagesBackground(names: List<String>): Boolean = names.map { installPackageBackground(it) }.all { it }
