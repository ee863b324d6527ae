// Stand-in for the host IDE's API (not rebuilt): tying coroutines to disposables.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

/** Cancels this job when [disposable] is disposed (at once if it already is); the tie is dropped once the job completes. */
fun Job.cancelOnDispose(disposable: Disposable, disposeOnCompletion: Boolean = true) {
  val tie = Disposable { cancel() }
  if (!Disposer.tryRegister(disposable, tie)) {
    cancel()
    return
  }
  if (disposeOnCompletion) invokeOnCompletion { Disposer.dispose(tie) }
}
