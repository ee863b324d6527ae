/*
 * Binds each project to its protocol and drops the binding when that protocol's lifetime ends.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import java.util.concurrent.ConcurrentHashMap

/** Finds the protocol of the host session that a client project belongs to. */
object SessionLocator {
  private val protocols = ConcurrentHashMap<Project, IProtocol>()

  fun bind(project: Project, protocol: IProtocol) {
    protocols[project] = protocol
    // Removes the entry only if this same protocol is still bound, so a later rebind to a newer
    // protocol survives the old protocol ending.
    protocol.lifetime.onTermination { protocols.remove(project, protocol) }
  }

  /**
   * Throws for a project that is not bound, instead of returning null.
   */
  fun locate(project: Project): IProtocol = protocols[project] ?: throw IllegalStateException("$project is not connected to a host")
}
