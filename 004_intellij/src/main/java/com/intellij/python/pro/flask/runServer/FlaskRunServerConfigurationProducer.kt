/*
 * Creates and recognizes Flask server run configurations from an element in a Python file, but
 * only for a module with Flask enabled. setupConfigurationFromContext finds the file's Flask apps,
 * fills in the module and SDK settings, delegates the choice of target to configureTarget, and
 * names the result. isConfigurationFromContext reruns the same setup on a fresh template and
 * compares the Flask options, so recognition always matches creation.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.execution.actions.ConfigurationContext
import com.intellij.execution.actions.LazyRunConfigurationProducer
import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.openapi.util.Ref
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.python.pro.flask.configuration.getFlaskConfiguration
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.types.TypeEvalContext

private class FlaskRunServerConfigurationProducer : LazyRunConfigurationProducer<FlaskRunServerConfiguration>() {

  override fun getConfigurationFactory(): FlaskRunServerConfigurationType {
    return ConfigurationTypeUtil.findConfigurationType(FlaskRunServerConfigurationType::class.java)
  }

  override fun setupConfigurationFromContext(configuration: FlaskRunServerConfiguration,
                                             context: ConfigurationContext,
                                             sourceElement: Ref<PsiElement>): Boolean {
    val module = context.module ?: return false
    if (!getFlaskConfiguration(module).isFlaskEnabled(false)) {
      return false
    }
    val element = sourceElement.get() ?: return false
    val file = element.containingFile as? PyFile ?: return false
    val typeEvalContext = TypeEvalContext.userInitiated(context.project, file)
    val possibleTargets = file.getFlaskApps(typeEvalContext)
    if (possibleTargets.isEmpty()) {
      return false
    }
    configuration.flaskOptions.module = module.name
    configuration.module = module
    configuration.useModuleSdk = true
    // Picks the first app whose element is the source element or one of its ancestors. It is null
    // when the element lies outside every app, and configureTarget then decides using only whether
    // any app is auto-detectable.
    val possibleTarget = possibleTargets.firstOrNull {
      PsiTreeUtil.isAncestor(it.element, element, false)
    }
    if (!configureTarget(configuration.flaskOptions, file, possibleTargets.any { it.autoDetectable }, possibleTarget)) {
      return false
    }

    // The name is generated only after a target is accepted, so failed setups leave no name
    // behind.
    configuration.setGeneratedName()
    return true
  }

  override fun isConfigurationFromContext(configuration: FlaskRunServerConfiguration,
                                          context: ConfigurationContext): Boolean {
    val configurationType = ConfigurationTypeUtil.findConfigurationType(FlaskRunServerConfigurationType::class.java)
    // A throwaway template is filled so that the existing configuration is not mutated. Only
    // flaskOptions are compared, so differing names or interpreter settings still count as a
    // match.
    val template = configurationType.createTemplateConfiguration(context.project)
    val sourceElement = Ref.create<PsiElement>(context.psiLocation)
    if (!setupConfigurationFromContext(template, context, sourceElement)) {
      return false
    }
    return template.flaskOptions.compareConfigurations(configuration.flaskOptions)
  }
}
