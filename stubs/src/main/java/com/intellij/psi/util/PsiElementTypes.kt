// Stand-in for the host IDE's API (not rebuilt): the element type of a PSI element.
@file:JvmName("PsiElementTypesKt")
package com.intellij.psi.util

import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

fun PsiElement?.getElementType(): IElementType? = PsiUtilCore.getElementType(this)
