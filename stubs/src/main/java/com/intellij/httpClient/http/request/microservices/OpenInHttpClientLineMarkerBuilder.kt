// Stand-in for the HTTP client plug-in (host, not rebuilt): opens a request to a URL in an .http file; the stand-in writes the request (method, scheme, authority, path) to the project's .idea/httpRequests folder.
package com.intellij.httpClient.http.request.microservices

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import java.nio.file.Files
import java.nio.file.Path

class OpenInHttpClientLineMarkerBuilder private constructor(val project: Project, val context: UrlPathContext) {
  /** The request text: one request per method and path. */
  fun requestText(): String {
    val scheme = context.schemes.firstOrNull() ?: "http://"
    val authority = context.authorities.firstOrNull() ?: "localhost"
    val methods = context.methods.ifEmpty { setOf("GET") }
    return context.paths.flatMap { path -> methods.map { "$it $scheme$authority/${path.presentation}" } }.joinToString("\n###\n", postfix = "\n")
  }

  fun navigationHandler(): GutterIconNavigationHandler<PsiElement> = GutterIconNavigationHandler { _, _ ->
    val base = project.basePath ?: return@GutterIconNavigationHandler
    val dir = Path.of(base, ".idea", "httpRequests")
    Files.createDirectories(dir)
    val file = dir.resolve("generated-requests.http")
    Files.writeString(file, requestText())
    println("HTTP request written to $file:\n" + requestText())
  }

  companion object {
    @JvmStatic fun fromUrlPathContext(project: Project, context: UrlPathContext, forceOpenInCurrentFile: Boolean): OpenInHttpClientLineMarkerBuilder? =
      if (context.paths.isEmpty()) null else OpenInHttpClientLineMarkerBuilder(project, context)
  }
}
