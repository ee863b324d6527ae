// Stand-in for the host IDE's API (not rebuilt): the application's lifetime (ends when the application is disposed).
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

private val applicationLifetimes = java.util.WeakHashMap<Application, LifetimeDefinition>()

val Application.lifetime: Lifetime
  get() = synchronized(applicationLifetimes) {
    applicationLifetimes.getOrPut(this) { LifetimeDefinition().also { def -> Disposer.register(this) { def.terminate() } } }
  }
