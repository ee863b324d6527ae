// Stand-in for the Python plug-in (host, not rebuilt): helpers on package managers.
@file:JvmName("PythonPackageManagerExt")
package com.jetbrains.python.packaging.management

import com.jetbrains.python.packaging.common.PythonPackage

/** The installed package of that name (names compared as pip normalises them), or null. */
fun PythonPackageManager.getInstalledPackageSnapshot(name: String): PythonPackage? {
  fun norm(s: String) = s.lowercase().replace('_', '-').replace('.', '-')
  return listInstalledPackagesSnapshot.firstOrNull { norm(it.name) == norm(name) }
}

/** Whether that package (and version, when given) is installed. */
fun PythonPackageManager.hasInstalledPackageSnapshot(name: String, version: String?): Boolean =
  getInstalledPackageSnapshot(name)?.let { version == null || it.version == version } ?: false

/** Whether any version of the package is installed, as last listed. */
fun PythonPackageManager.hasInstalledPackageSnapshot(name: String): Boolean = hasInstalledPackageSnapshot(name, null)

/** Installs the packages with the interpreter's pip; the packages are read again afterwards. */
fun PythonPackageManager.installPackages(vararg names: String): com.jetbrains.python.Result<List<com.jetbrains.python.packaging.common.PythonPackage>, com.jetbrains.python.errorProcessing.PyError.ExecutionError> {
  val command = listOf(sdk.homePath!!, "-m", "pip", "install", "--disable-pip-version-check") + names
  val process = ProcessBuilder(command).redirectErrorStream(true).start()
  val output = process.inputStream.bufferedReader().readText()
  val code = process.waitFor()
  return if (code == 0) com.jetbrains.python.Result.success(reloadPackages())
  else com.jetbrains.python.Result.failure(com.jetbrains.python.errorProcessing.PyError.ExecutionError(command, code, output))
}
