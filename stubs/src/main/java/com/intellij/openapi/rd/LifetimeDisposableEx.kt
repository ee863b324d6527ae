// Stand-in for the host IDE's API (not rebuilt): lifetimes that end when a disposable is disposed.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

fun Disposable.defineNestedLifetime(): LifetimeDefinition =
  LifetimeDefinition().also { def -> Disposer.register(this) { def.terminate() } }

fun Disposable.createLifetime(): Lifetime = defineNestedLifetime().lifetime
