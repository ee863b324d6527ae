/*
 * Names a package for setuptools and for Python import; the import name defaults to the setuptools
 * name.
 */
package com.intellij.python.gherkin

import kotlin.jvm.JvmOverloads

data class PyBDDPackageInfo @JvmOverloads constructor(val setupToolsName: String, val pythonPackageName: String = setupToolsName) {
  override fun toString(): String {
    return setupToolsName
  }
}
