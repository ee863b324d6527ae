/*
 * Maps template language ids to pip package lists and selects the engine plus the bindings that
 * match a framework prefix.
 */
package com.intellij.python.templateLanguages

import com.intellij.lang.Language

/**
 * The packages a new project installs for its template language.
 */
object PyTemplatesUtil {
  /** The pip packages of each template language (by language id): the engine first, then its framework bindings. */
  private val PACKAGES: Map<String, List<String>> = mapOf(
    "Jinja2" to listOf("jinja2"),
    "Mako" to listOf("mako", "flask-mako", "pyramid_mako"),
    "Chameleon" to listOf("chameleon", "pyramid_chameleon"),
  )

  /**
   * The packages to install for the language in a project of the framework whose binding packages start with the prefix:
   * the engine and the framework's bindings of it (for example "flask-" and Mako give mako and flask-mako).
   */
  @JvmStatic
  fun getBindingToInstalls(language: Language, frameworkPrefix: String): List<String> {
    // An unknown language id gives no packages.
    val packages = PACKAGES[language.id] ?: return emptyList()
    // The first entry, the engine, is always included, and only the later entries are filtered.
    // Chameleon with "flask-" gives only chameleon, while with "pyramid_" it gives chameleon and
    // pyramid_chameleon. An empty prefix matches every binding.
    return listOf(packages.first()) + packages.drop(1).filter { it.startsWith(frameworkPrefix) }
  }
}
