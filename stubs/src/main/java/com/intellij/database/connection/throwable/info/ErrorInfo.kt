// Stand-in for the host IDE's database plug-in (not rebuilt): an error to show.
package com.intellij.database.connection.throwable.info

interface ErrorInfo {
  val message: String
}
