// Stand-in for the host IDE's API (not rebuilt): formatting of durations.
package com.intellij.openapi.util.text

object Formats {
  @JvmStatic
  fun formatDuration(millis: Long): String {
    if (millis < 1000) return "$millis ms"
    val seconds = millis / 1000
    return if (seconds < 60) "$seconds s ${millis % 1000} ms" else "${seconds / 60} m ${seconds % 60} s"
  }

  @JvmStatic
  fun formatDuration(duration: java.time.Duration): String = formatDuration(duration.toMillis())
}
