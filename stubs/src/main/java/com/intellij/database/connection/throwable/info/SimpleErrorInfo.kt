// Stand-in for the host IDE's database plug-in (not rebuilt): an error with a plain message.
package com.intellij.database.connection.throwable.info

class SimpleErrorInfo private constructor(override val message: String) : ErrorInfo {
  companion object {
    @JvmStatic
    fun <T> create(message: String): SimpleErrorInfo = SimpleErrorInfo(message)
  }
}
