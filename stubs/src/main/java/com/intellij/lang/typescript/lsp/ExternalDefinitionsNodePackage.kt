// Stand-in for the JavaScript plug-in's API (not rebuilt): helpers for the npm packages of language servers.
package com.intellij.lang.typescript.lsp

import com.intellij.javascript.nodejs.util.NodePackageRef

/** The text a package reference stands for: its identifier, or its package's directory. */
fun extractRefText(ref: NodePackageRef): String = ref.identifier ?: ref.constantPackage?.systemDependentPath ?: ""
