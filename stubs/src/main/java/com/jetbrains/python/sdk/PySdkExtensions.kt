// Stand-in for the Python plug-in (host, not rebuilt): Kotlin helpers on SDKs.
@file:JvmName("PySdkExtKt")
package com.jetbrains.python.sdk

import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.sdk.legacy.PythonSdkUtil

fun Module.getPythonSdk(): Sdk? = PythonSdkUtil.findPythonSdk(this)
