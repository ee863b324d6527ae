/*
 * Gives each documentation request on a client editor one target for the file and offset. It also
 * hands out lifetimes so that only the latest documentation session stays alive.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Gives the documentation at an offset of a client editor from the host; a new request ends the previous one's session. */
class ThinClientEditorDocumentationTargetProvider(val project: Project) : DocumentationTargetProvider {
  private var current: LifetimeDefinition? = null

  /** A new lifetime for a documentation session; the previous one ends. */
  val nextLifetime: Lifetime
    /**
     * Synchronized so that two callers can't both end the same previous lifetime and leave two new
     * ones alive.
     */
    @Synchronized get() {
      current?.terminate()
      return LifetimeDefinition().also { current = it }
    }

  override fun documentationTargets(file: VirtualFile, offset: Int): List<DocumentationTarget> =
    listOf(ThinClientDocumentationTarget(this, TextControlId(RdFileId(file.path.hashCode()), 0), offset))
}
