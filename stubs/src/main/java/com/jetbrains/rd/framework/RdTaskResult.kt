// Stand-in for the rd framework (not rebuilt): how a call ended: its value, cancelled, or failed.
package com.jetbrains.rd.framework

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  object Cancelled : RdTaskResult<Nothing>()
  class Fault(val error: Throwable) : RdTaskResult<Nothing>()

  /** The value; throws when the call was cancelled or failed. */
  fun unwrap(): T = when (this) {
    is Success -> value
    is Cancelled -> throw java.util.concurrent.CancellationException("The call was cancelled")
    is Fault -> throw error
  }
}
