// Stand-in for the Python plug-in (host, not rebuilt): result helpers.
@file:JvmName("PyResultsKt")
package com.jetbrains.python

import com.intellij.openapi.diagnostic.Logger

/** The value, or null after logging the failure. */
fun <T> kotlin.Result<T>.orLogException(logger: Logger): T? = getOrElse { logger.warn(it); null }
