// Stand-in for the microservices plug-in (host, not rebuilt): a path variable as a target of references.
package com.intellij.microservices.url.parameters

import com.intellij.psi.PsiElement

open class PathVariablePomTarget(val name: String, val scope: PsiElement?)
