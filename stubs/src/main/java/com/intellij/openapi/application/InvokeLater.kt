// Stand-in for the host IDE's API (not rebuilt): runs code later on the Swing thread (Kotlin form).
@file:JvmName("InvokeLaterKt")
package com.intellij.openapi.application

fun invokeLater(modalityState: ModalityState? = null, runnable: () -> Unit) {
  ApplicationManager.getApplication().invokeLater(runnable)
}
