/*
 * Declares the file-level logger used by this package's code.
 */
@file:JvmName("ThinClientLogProviderKt")

package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

internal val LOG = Logger.getInstance(ThinClientLogProvider::class.java)
