// Stand-in for the host IDE's API (not rebuilt): Kotlin helpers for smart pointers.
@file:JvmName("SmartPointersKt")
package com.intellij.psi

fun <E : PsiElement> E.createSmartPointer(): SmartPsiElementPointer<E> = SmartPointerManager.createPointer(this)
