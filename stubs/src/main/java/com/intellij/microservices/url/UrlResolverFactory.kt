// Stand-in for the microservices plug-in (host, not rebuilt): factories of URL resolvers, one per project (extension point com.intellij.microservices.urlResolverFactory).
package com.intellij.microservices.url

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface UrlResolverFactory {
  fun forProject(project: Project): UrlResolver?

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<UrlResolverFactory> = ExtensionPointName.create("com.intellij.microservices.urlResolverFactory")
  }
}
