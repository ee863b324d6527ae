// Stand-in for the host IDE's API (not rebuilt): a disposable disposed when a lifetime ends.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime

fun Lifetime.createNestedDisposable(debugName: String = "lifetimeToDisposable"): Disposable =
  Disposer.newDisposable(debugName).also { d -> onTermination { Disposer.dispose(d) } }
