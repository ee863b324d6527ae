/*
 * Holds URL paths, each paired with an optional path element, plus HTTP method names.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.url.UrlPath

import kotlin.Pair

data class UrlPathsMethods(val urlPathsWithAncestors: Collection<Pair<UrlPath, PathElement?>>, val httpMethods: List<String>) {
  fun getUrlPaths(): Collection<UrlPath> = urlPathsWithAncestors.map { it.first }
}
