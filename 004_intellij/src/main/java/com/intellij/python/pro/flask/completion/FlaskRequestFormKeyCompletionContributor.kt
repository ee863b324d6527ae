/*
 * Completes keys of Flask request form data at positions matched by a shared request-form pattern.
 * Candidates come from a project index of known form keys. Each distinct key becomes one lookup
 * item with the Flask icon, and other contributors may still add their own items.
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
import com.intellij.python.pro.flask.stubs.FlaskRequestFormKeyIndex
import com.intellij.python.pro.icons.PythonUltimateIcons
import com.intellij.util.ProcessingContext

class FlaskRequestFormKeyCompletionContributor : CompletionContributor(), DumbAware {
  init {
    extend(CompletionType.BASIC, FlaskCompletionUtil.REQUEST_FORM_PSI_PATTERN, FlaskRequestFormKeyCompletionProvider())
  }

  private class FlaskRequestFormKeyCompletionProvider : CompletionProvider<CompletionParameters>() {

    override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
      val project = parameters.position.project

      val requestFormKeys = FlaskRequestFormKeyIndex.getAllKeys(project)
      // Tracks keys already added so that a key returned more than once by the index appears once,
      // at its first position. For example, `["name", "email", "name"]` yields two items.
      val alreadySuggested = mutableSetOf<String>()
      for (candidate in requestFormKeys) {
        if (candidate !in alreadySuggested) {
          alreadySuggested.add(candidate)
          val element = LookupElementBuilder.create(candidate).withIcon(PythonUltimateIcons.Flask.FlaskLogo)
          result.addElement(element)
        }
      }

    }
  }

}
