// Stand-in for the Python plug-in (host, not rebuilt): the public names of standard-library modules; the host knows which private module stands for which public one, the stand-in keeps names as they are.
@file:JvmName("PyStdlibCanonicalPathProviderKt")
package com.jetbrains.python.codeInsight.stdlib

import com.intellij.psi.util.QualifiedName

/**
 * This stub always gives null, so no module name is ever mapped. The plug-in gives the public
 * module name for a known private standard-library module.
 */
fun restoreStdlibCanonicalPath(qName: QualifiedName): QualifiedName? = null
