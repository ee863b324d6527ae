// Stand-in for the host IDE's API (not rebuilt): new-project wizards: their steps (UI, then the project's setup), chained; generators of a project type.
package com.intellij.ide.wizard

import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.Panel
import javax.swing.Icon

interface NewProjectWizardStep {
  val context: WizardContext
  fun setupUI(builder: Panel) {}
  fun setupProject(project: Project) {}
}

abstract class AbstractNewProjectWizardStep(val parentStep: NewProjectWizardStep) : NewProjectWizardStep {
  override val context: WizardContext get() = parentStep.context
}

/** The first step: the wizard's context. */
class RootNewProjectWizardStep(override val context: WizardContext) : NewProjectWizardStep

/** The project's name and folder. */
open class NewProjectWizardBaseStep(parent: NewProjectWizardStep) : AbstractNewProjectWizardStep(parent) {
  var name: String = "untitled"
  var path: String = context.projectFileDirectory ?: ""
}

/** Steps run one after the other; the last one is the step the next one is made from. */
class NewProjectWizardChainStep<S : NewProjectWizardStep> private constructor(val step: S, private val steps: List<NewProjectWizardStep>)
  : NewProjectWizardStep {
  override val context: WizardContext get() = step.context

  fun <NS : NewProjectWizardStep> nextStep(create: (S) -> NS): NewProjectWizardChainStep<NS> = create(step).let { NewProjectWizardChainStep(it, steps + it) }

  override fun setupUI(builder: Panel) = steps.forEach { it.setupUI(builder) }
  override fun setupProject(project: Project) = steps.forEach { it.setupProject(project) }

  companion object {
    @JvmStatic
    fun <S : NewProjectWizardStep, NS : NewProjectWizardStep> nextStep(step: S, create: (S) -> NS): NewProjectWizardChainStep<NS> =
      NewProjectWizardChainStep(step, listOf(step)).nextStep(create)

    @JvmName("chainNextStep")
    fun <S : NewProjectWizardStep, NS : NewProjectWizardStep> S.nextStep(create: (S) -> NS): NewProjectWizardChainStep<NS> = nextStep(this, create)
  }
}

/** A project type of the new-project wizard (extension com.intellij.newProjectWizard.generator). */
interface GeneratorNewProjectWizard {
  val id: String
  val name: String
  val icon: Icon
  fun createStep(context: WizardContext): NewProjectWizardStep
}

/** A module builder that runs a generator's steps. */
open class GeneratorNewProjectWizardBuilderAdapter(val wizard: GeneratorNewProjectWizard) {
  open fun getBuilderId(): String = "newProjectWizard." + wizard.id
  open fun getPresentableName(): String = wizard.name
}
