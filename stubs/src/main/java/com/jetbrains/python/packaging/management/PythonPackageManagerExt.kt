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
