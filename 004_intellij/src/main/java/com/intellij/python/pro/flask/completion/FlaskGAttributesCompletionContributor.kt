/*
 * Completes attribute names after Flask's `g` object, for example `g.us|`. A pattern condition
 * accepts only a reference whose qualifier is spelled `g` and whose inferred class is one of
 * Flask's app-context globals classes. The provider then reads name and class-name pairs from a
 * project index and shows each name with its class as type text.
 */
package com.intellij.python.pro.flask.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionProvider
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.project.DumbAware
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.python.pro.flask.FlaskFQNamesProvider
import com.intellij.python.pro.flask.stubs.FlaskGAttributesIndex
import com.intellij.python.pro.icons.PythonUltimateIcons
import com.intellij.util.ProcessingContext
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyPsiFacade
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.types.PyClassType
import com.jetbrains.python.psi.types.TypeEvalContext

class FlaskGAttributesCompletionContributor : CompletionContributor(), DumbAware {

  init {
    /**
     * Checks is element inside expression like `g.x|`
     */
    val isFlaskGContextAccess = object : PatternCondition<PsiElement>("FlaskGContextAccess") {
      override fun accepts(element: PsiElement, context: ProcessingContext): Boolean {
        // The nearest enclosing reference is the `g.x` expression being typed, and its qualifier
        // is the `g` part.
        val reference = PsiTreeUtil.getParentOfType(element, PyReferenceExpression::class.java) ?: return false
        val qualifier = reference.qualifier as? PyReferenceExpression ?: return false
        val tec = TypeEvalContext.codeCompletion(element.project, element.containingFile)
        val qType: PyClassType = tec.getType(qualifier) as? PyClassType ?: return false
        val qTypeQName = qType.pyClass?.qualifiedName ?: return false
        // Both tests must pass: an alias such as `gg` fails on the text check, and a local
        // variable named `g` fails unless its type is a listed globals class.
        return qualifier.text == "g" && qTypeQName in FlaskFQNamesProvider.FLASK_APP_CONTEXT_GLOBALS.names
      }
    }

    val pattern = PlatformPatterns.psiElement().inside(PyReferenceExpression::class.java)
      .with(isFlaskGContextAccess)

    extend(CompletionType.BASIC, pattern, object : CompletionProvider<CompletionParameters>() {
      override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
        // With no project on the editor or no reference at the caret, nothing is added.
        val project = parameters.editor.project ?: return
        val element = parameters.position.parent as? PyReferenceExpression ?: return
        val entries = FlaskGAttributesIndex.getEntries(project)
        if (entries.isEmpty()) return

        val facade = PyPsiFacade.getInstance(project)
        // Each index entry destructures into the attribute name and the qualified name of its
        // class.
        for ((name, qName) in entries) {
          // Entries whose class cannot be resolved from the caret's location are skipped rather
          // than shown without a type.
          val pc: PyClass = facade.createClassByQName(qName, element) ?: continue
          val builder = LookupElementBuilder.create(name)
            .withTypeText(pc.name, true)
            .withIcon(PythonUltimateIcons.Flask.FlaskLogo)
          result.addElement(builder)
        }
      }
    })
  }

}
