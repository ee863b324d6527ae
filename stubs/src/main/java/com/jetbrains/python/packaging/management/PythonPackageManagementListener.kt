// Stand-in for the Python plug-in (host, not rebuilt): told when the packages of an interpreter changed.
package com.jetbrains.python.packaging.management

import com.intellij.openapi.projectRoots.Sdk

interface PythonPackageManagementListener {
  fun packagesChanged(sdk: Sdk)
}
