/*
 * Exposes FlaskNewProjectWizard as a module builder through the platform's generator adapter.
 */
package com.intellij.python.pro.flask

import com.intellij.ide.wizard.GeneratorNewProjectWizardBuilderAdapter

class FlaskModuleBuilder : GeneratorNewProjectWizardBuilderAdapter(FlaskNewProjectWizard())
