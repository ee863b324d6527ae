// Stand-in for the host IDE's API (not rebuilt): Kotlin logging helpers.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

fun Any.thisLogger(): Logger = Logger.getInstance(this::class.java)

/**
 * Always the #file category here; the IDE names the logger after the calling file's class.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun fileLogger(): Logger = Logger.getInstance("#file")

inline fun Logger.debug(lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage())
}

inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}

inline fun <T> Logger.runAndLogException(block: () -> T): T? =
  try {
    block()
  }
  catch (e: Throwable) {
    if (e is java.util.concurrent.CancellationException) throw e
    error(e)
    null
  }

fun <T> Result<T>.getOrLogException(logger: Logger): T? = getOrLogException { logger.error(it) }

inline fun <T> Result<T>.getOrLogException(log: (Throwable) -> Unit): T? =
  onFailure { if (it is java.util.concurrent.CancellationException) throw it else log(it) }.getOrNull()
