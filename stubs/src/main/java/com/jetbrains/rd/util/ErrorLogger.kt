// Stand-in for the rd framework (not rebuilt): the default error logger.
package com.jetbrains.rd.util

import com.intellij.openapi.diagnostic.Logger

interface ILog {
  fun log(message: String?, throwable: Throwable?)
}

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: ILog = object : ILog {
    private val logger = Logger.getInstance("#com.jetbrains.rd")
    override fun log(message: String?, throwable: Throwable?) = logger.error(message, throwable)
  }
}

fun ILog.error(message: String?, throwable: Throwable? = null) = log(message, throwable)
