// Stand-in for the host IDE's API (not rebuilt): the application as a Kotlin property.
@file:JvmName("ApplicationKt")
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val application: Application get() = ApplicationManager.getApplication()

@JvmName("application") fun getApplication(): Application = ApplicationManager.getApplication()
