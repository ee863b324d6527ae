/*
 * Generates a FastAPI project in two ordered steps. FastApiProjectGenerator's setup runs on the
 * EDT dispatcher, and only after it returns are fastapi and uvicorn installed through the package
 * manager for the chosen SDK.
 */
package com.intellij.python.pro.fastapi.newProjectWizard

import com.intellij.openapi.application.EDT
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.python.pro.fastapi.FastApiProjectGenerator
import com.jetbrains.python.Result
import com.jetbrains.python.errorProcessing.PyError
import com.jetbrains.python.newProjectWizard.PyV3ProjectTypeSpecificSettings
import com.jetbrains.python.packaging.management.PythonPackageManager
import com.jetbrains.python.packaging.management.installPackages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PyV3FastApiSettings : PyV3ProjectTypeSpecificSettings {
  override suspend fun generateProject(module: Module, baseDir: VirtualFile, sdk: Sdk): Result<Unit, PyError> {
    withContext(Dispatchers.EDT) {
      FastApiProjectGenerator.setupProject(module.project, module, baseDir, sdk)
    }

    val packageManager = PythonPackageManager.forSdk(module.project, sdk)

    // A successful install is mapped to Unit, while an installation failure is returned as its
    // PyError.
    return packageManager.installPackages("fastapi", "uvicorn").mapSuccess { Unit }
  }
}
