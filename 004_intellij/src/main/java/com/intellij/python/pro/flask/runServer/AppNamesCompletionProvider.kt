/*
 * Offers completion for an app-name field by building a throwaway Flask run configuration from the
 * editor's current, unsaved values and listing the named Flask apps found in its target file.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.ui.TextFieldWithAutoCompletionListProvider

internal class AppNamesCompletionProvider(private val editor: FlaskRunServerEditor, private val project: Project) : TextFieldWithAutoCompletionListProvider<String>(emptyList()), DumbAware {
  override fun getLookupString(item: String): String = item

  override fun fillCompletionVariants(parameters: CompletionParameters, prefix: String, result: CompletionResultSet) {
    // A fresh template is built on each request, so the editor's values must be applied before
    // getPossibleApps reads the target from it.
    val conf = (ConfigurationTypeUtil.findConfigurationType(FlaskRunServerConfigurationType::class.java) as FlaskRunServerConfigurationType).createTemplateConfiguration(project)
    editor.applyTo(conf)
    // Unnamed targets are dropped, and the list is replaced before the superclass filters it by
    // prefix.
    setItems(conf.getPossibleApps().mapNotNull { it.name })
    super.fillCompletionVariants(parameters, prefix, result)
  }
}
