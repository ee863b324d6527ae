/*
 * An application service that maps each project to a lifetime, creating it on first request and
 * terminating it when the project closes.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.ConcurrentHashMap

/** Holds the lifetime of each remote project's services; it ends when the project closes. */
@Service(Service.Level.APP)
class ProjectServices {
  private val lifetimes = ConcurrentHashMap<Project, LifetimeDefinition>()

  /**
   * computeIfAbsent makes exactly one lifetime per project even with concurrent callers; asking
   * again after closing creates a fresh one.
   */
  fun lifetime(project: Project): LifetimeDefinition = lifetimes.computeIfAbsent(project) { LifetimeDefinition() }

  fun onProjectClosing(project: Project) {
    // The lifetime is removed before it is terminated, so a later lifetime call gets a new one; an
    // unknown project is ignored.
    lifetimes.remove(project)?.terminate()
  }

  companion object {
    /**
     * The !! turns a missing service into an exception instead of returning null.
     */
    fun getInstance(): ProjectServices = ApplicationManager.getApplication().getService(ProjectServices::class.java)!!
  }
}
