/*
 * Checks whether an interpreter has flask at version 1.0 or newer. It reads the installed-package
 * snapshot from the SDK's package manager and matches it against a GTE requirement that is built
 * once when the file loads.
 */
package com.intellij.python.pro.flask

import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.packaging.PyPackage
import com.jetbrains.python.packaging.PyRequirement
import com.jetbrains.python.packaging.pyRequirement
import com.jetbrains.python.packaging.management.PythonPackageManager
import com.jetbrains.python.packaging.management.getInstalledPackageSnapshot
import com.jetbrains.python.packaging.requirement.PyRequirementRelation

public const val FLASK_MIN_VERSION: String = "1.0"

private val flaskRequirement: PyRequirement = pyRequirement("flask", PyRequirementRelation.GTE, FLASK_MIN_VERSION)

const val flaskClassName = "flask.app.Flask"

fun isFlaskInstalled(sdk: Sdk, project: Project): Boolean {
    // A missing snapshot counts as not installed and yields false.
    val pp = PythonPackageManager.forSdk(project, sdk).getInstalledPackageSnapshot("flask") ?: return false
    return flaskRequirement.match(PyPackage(pp.name, pp.version))
}
