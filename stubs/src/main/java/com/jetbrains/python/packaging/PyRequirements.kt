// Stand-in for the Python plug-in (host, not rebuilt): requirement helpers.
@file:JvmName("PyRequirementsKt")
package com.jetbrains.python.packaging

fun pyRequirement(name: String, versionSpec: String?): PyRequirement = PyRequirement(name, versionSpec)

fun pyRequirement(name: String, relation: com.jetbrains.python.packaging.requirement.PyRequirementRelation, version: String): PyRequirement =
  PyRequirement(name, relation.presentableText + version)
