// Stand-in for the microservices plug-in (host, not rebuilt): references to URL paths; a searchable element for find-usages needs the host's URL index, which the stand-in lacks.
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.openapi.project.Project
import com.intellij.psi.NavigatablePsiElement

object UrlPathReference {
  @JvmStatic fun createSearchableElement(project: Project, urlTargetInfo: UrlTargetInfo): NavigatablePsiElement? = null
}
