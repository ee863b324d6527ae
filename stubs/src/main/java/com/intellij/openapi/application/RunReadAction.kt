// Stand-in for the host IDE's API (not rebuilt): read actions from Kotlin.
package com.intellij.openapi.application

fun <T> runReadAction(runnable: () -> T): T = ReadAction.compute<T, RuntimeException> { runnable() }
