/*
 * Lists two profiler kinds: YAPPI and CPROFILE.
 */
package com.intellij.python.profiler.calltree

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
enum class ProfilerType {
  YAPPI,
  CPROFILE
}
