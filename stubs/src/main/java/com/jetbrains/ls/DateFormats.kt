// Stand-in for the licence server's client library (not rebuilt): the date format of its XML messages.
package com.jetbrains.ls

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone

object DateFormats {
  private val format = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").apply { timeZone = TimeZone.getTimeZone("UTC") } }
  @JvmStatic fun get(): DateFormat = format.get()
}
