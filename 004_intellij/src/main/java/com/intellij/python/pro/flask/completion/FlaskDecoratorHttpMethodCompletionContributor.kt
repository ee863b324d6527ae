/*
 * Suggests HTTP method names inside string items of the `methods=[...]` list given to a Flask
 * app's or blueprint's `route` decorator or `add_url_rule` call. The constructor's pattern first
 * needs the caret in a string literal, then runs a condition that walks up to the list, the
 * keyword, the call and the receiver's inferred type. The nested provider runs only when that
 * matches, and it also needs Flask enabled for the module.
 */
package com.intellij.python.pro.flask.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionProvider
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.DumbAware
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.python.pro.flask.FlaskFQNamesProvider
import com.intellij.python.pro.flask.configuration.getFlaskConfiguration
import com.intellij.python.pro.icons.PythonUltimateIcons
import com.intellij.util.ProcessingContext
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.PyKeywordArgument
import com.jetbrains.python.psi.PyListLiteralExpression
import com.jetbrains.python.psi.PyQualifiedExpression
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.types.PyClassType
import com.jetbrains.python.psi.types.TypeEvalContext

class FlaskDecoratorHttpMethodCompletionContributor : CompletionContributor(), DumbAware {
  init {
    // Cheap PSI checks come first and return early, so type evaluation runs only for calls that
    // already look right.
    val isFlaskHttpMethodsAccess = object : PatternCondition<PsiElement>("Flask route/add_url_rule http methods access") {
      override fun accepts(element: PsiElement, context: ProcessingContext): Boolean {
        val methodsList = PsiTreeUtil.getParentOfType(element, PyListLiteralExpression::class.java)
        val keywordArg = methodsList?.parent as? PyKeywordArgument
        // The nearest list must itself be the value of a keyword named exactly `methods`, so in
        // `methods=[["GET"]]` the inner list fails because its parent is the outer list.
        if (methodsList == null || keywordArg?.keyword != "methods") return false

        // Are inside decorator's method call?
        val callExpression = PsiTreeUtil.getParentOfType(element, PyCallExpression::class.java) ?: return false
        val qualifiedCallee = callExpression.callee as? PyQualifiedExpression ?: return false
        val referenced = qualifiedCallee.referencedName
        if (referenced != "route" && referenced != "add_url_rule") return false
        // `add_url_rule` is accepted as a plain call, but `route` must sit in a decorator:
        // `@app.route("/", methods=["G"])` matches and a bare `app.route(...)` call does not.
        if (referenced == "route" && PsiTreeUtil.getParentOfType(callExpression, PyDecorator::class.java) == null) {
          return false
        }

        // qualifier should be reference to the flask instance or blueprint
        val reference = qualifiedCallee.qualifier as? PyReferenceExpression ?: return false
        val contextEval = TypeEvalContext.codeAnalysis(element.project, element.containingFile)
        // Any receiver whose inferred type is not a class type, or whose class has no qualified
        // name, rejects the position.
        val type = contextEval.getType(reference) as? PyClassType ?: return false
        val qualifiedName = type.pyClass?.qualifiedName ?: return false
        // The inferred class must be listed among the Flask-class or blueprint names.
        return qualifiedName in FlaskFQNamesProvider.FLASK_CLASS.names || qualifiedName in FlaskFQNamesProvider.BLUEPRINT.names
      }
    }

    val pattern = PlatformPatterns.psiElement()
      .inside(PyStringLiteralExpression::class.java)
      .with(isFlaskHttpMethodsAccess)
    extend(CompletionType.BASIC, pattern, FlaskDecoratorHttpMethodCompletionProvider())
  }

  private class FlaskDecoratorHttpMethodCompletionProvider : CompletionProvider<CompletionParameters>() {

    private val HTTP_METHODS = listOf("GET", "POST", "PUT", "DELETE", "PATCH", "HEAD", "OPTIONS")

    override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
      // A file with no module, or whose module does not have Flask enabled, gets nothing from this
      // provider.
      val module = ModuleUtilCore.findModuleForPsiElement(parameters.originalFile) ?: return
      if (!getFlaskConfiguration(module).isFlaskEnabled(false)) return

      val elements = HTTP_METHODS.map { LookupElementBuilder.create(it).withIcon(PythonUltimateIcons.Flask.FlaskLogo) }
      result.addAllElements(elements)
      // Stops later contributors from adding items here, so only these seven names are offered.
      result.stopHere()
    }
  }
}
