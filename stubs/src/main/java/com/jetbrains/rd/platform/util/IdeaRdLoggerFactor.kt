// Stand-in for the rd platform (not rebuilt): rd loggers written through the host's Logger; the project's lifetime.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

object IdeaRdLoggerFactor : ILoggerFactory {
  override fun getLogger(category: String): Logger = Logger.getInstance(category)
}

private val projectLifetimes = java.util.WeakHashMap<Project, LifetimeDefinition>()

/** Ends when the project is disposed. */
val Project.lifetime: Lifetime
  get() = synchronized(projectLifetimes) {
    projectLifetimes.getOrPut(this) { LifetimeDefinition().also { def -> Disposer.register(this) { def.terminate() } } }
  }
