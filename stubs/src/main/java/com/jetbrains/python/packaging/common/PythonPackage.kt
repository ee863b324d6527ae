// Stand-in for the Python plug-in (host, not rebuilt): an installed Python package.
package com.jetbrains.python.packaging.common

data class PythonPackage(val name: String, val version: String, val isEditableMode: Boolean = false)
