// Stand-in for the host IDE's API (not rebuilt): Kotlin helpers on PSI trees.
@file:JvmName("PsiTreeUtilKt")
package com.intellij.psi.util

import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

/** The element type of the element's node. */
val PsiElement?.elementType: IElementType? get() = this?.node?.elementType

/** The nearest ancestor of the type (the element itself too, unless strict). */
inline fun <reified T : PsiElement> PsiElement.parentOfType(withSelf: Boolean = false): T? =
  PsiTreeUtil.getParentOfType(this, T::class.java, !withSelf)

inline fun <reified T : PsiElement> PsiElement.findParentOfType(strict: Boolean = true): T? =
  PsiTreeUtil.getParentOfType(this, T::class.java, strict)
