// Stand-in for the host IDE's API (not rebuilt): runs a computation that cancellation must not interrupt.
package com.intellij.openapi.progress


object Cancellation {
  private val nonCancelable = ThreadLocal.withInitial { false }

  @JvmStatic fun isInNonCancelableSection(): Boolean = nonCancelable.get()

  @JvmStatic fun <T> executeInNonCancelableSection(computable: () -> T): T {
    val outer = nonCancelable.get()
    nonCancelable.set(true)
    try { return computable() } finally { nonCancelable.set(outer) }
  }
}
