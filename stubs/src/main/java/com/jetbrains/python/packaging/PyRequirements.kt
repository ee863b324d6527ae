// Stand-in for the Python plug-in (host, not rebuilt): requirement helpers.
@file:JvmName("PyRequirementsKt")
package com.jetbrains.python.packaging

fun pyRequirement(name: String, versionSpec: String?): PyRequirement = PyRequirement(name, versionSpec)
