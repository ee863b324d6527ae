// Stand-in for the microservices plug-in (host, not rebuilt): how an HTTP endpoint is shown (path, methods, location).
package com.intellij.microservices.endpoints.presentation

import com.intellij.navigation.ItemPresentation
import javax.swing.Icon

open class HttpMethodPresentation(val path: String?, val httpMethods: List<String>, private val location: String?, private val icon: Icon?) : ItemPresentation {
  override fun getPresentableText(): String? = path
  override fun getLocationString(): String? = location
  override fun getIcon(unused: Boolean): Icon? = icon
  override fun toString(): String = httpMethods.joinToString("|") + " " + path + (location?.let { "  ($it)" } ?: "")
}
