/*
 * Completes Flask session keys wherever the shared session pattern matches. Keys are read from a
 * project-wide index and passed to the result in index order. Each distinct key is added once with
 * the Flask logo, and the result set stays open to other contributors.
 */
package com.intellij.python.pro.flask.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionProvider
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.project.DumbAware
import com.intellij.python.pro.flask.FlaskCompletionUtil
import com.intellij.python.pro.flask.stubs.FlaskSessionKeyIndex
import com.intellij.python.pro.icons.PythonUltimateIcons
import com.intellij.util.ProcessingContext

class FlaskSessionKeyCompletionContributor : CompletionContributor(), DumbAware {

  init {
    extend(CompletionType.BASIC, FlaskCompletionUtil.SESSION_PSI_PATTERN, FlaskSessionKeysCompletionProvider())
  }


  private class FlaskSessionKeysCompletionProvider : CompletionProvider<CompletionParameters>() {

    override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
      val project = parameters.position.project

      val sessionKeyCandidates = FlaskSessionKeyIndex.getAllKeys(project)
      // Duplicate keys from the index are dropped, so `["user_id", "user_id"]` produces a single
      // `user_id` item; the first occurrence keeps its place.
      val alreadySuggested = mutableSetOf<String>()
      for (candidate in sessionKeyCandidates) {
        if (candidate !in alreadySuggested) {
          alreadySuggested.add(candidate)
          val element = LookupElementBuilder.create(candidate).withIcon(PythonUltimateIcons.Flask.FlaskLogo)
          result.addElement(element)
        }
      }

    }
  }

}
