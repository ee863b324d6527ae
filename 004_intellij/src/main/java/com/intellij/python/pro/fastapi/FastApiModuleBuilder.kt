/*
 * Wraps the FastAPI project wizard in the generic adapter so the FastAPI generator can be used as
 * a module builder.
 */
package com.intellij.python.pro.fastapi

import com.intellij.ide.wizard.GeneratorNewProjectWizardBuilderAdapter

class FastApiModuleBuilder : GeneratorNewProjectWizardBuilderAdapter(FastApiNewProjectWizard())
