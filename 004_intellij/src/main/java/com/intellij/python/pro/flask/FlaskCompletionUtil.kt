/*
 * Defines PSI patterns that match positions inside Python string literals used as keys on Flask
 * objects: `session`, `request.form` and `app.config`. Each condition climbs to the nearest
 * enclosing subscription or call and extracts the qualifier expression. It then evaluates that
 * qualifier's type with a code-analysis context. The match holds only if the qualifier's class
 * qualified name is in one of the `FlaskFQNamesProvider` name lists. Both subscript access and
 * method-call access, such as `.get(...)`, are recognised.
 */
package com.intellij.python.pro.flask

import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns.psiElement
import com.intellij.patterns.PsiElementPattern
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.ProcessingContext
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyCallSiteExpression
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PyQualifiedExpression
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.PySubscriptionExpression
import com.jetbrains.python.psi.types.PyClassType
import com.jetbrains.python.psi.types.TypeEvalContext

class FlaskCompletionUtil {
  companion object {
    private val sessionMethod = object : PatternCondition<PsiElement>("Session method from flask") {
      override fun accepts(element: PsiElement, context: ProcessingContext?): Boolean {
        // Takes whichever subscription or call encloses the element most closely. If neither
        // exists, the result is null and the condition rejects.
        val parent = PsiTreeUtil.getParentOfType(element, PySubscriptionExpression::class.java, PyCallExpression::class.java)
                     as? PyCallSiteExpression ?: return false

        // For the session, the object itself is the qualifier. `session["user"]` yields `session`,
        // and `session.get("user")` yields `session` through the callee's qualifier. A plain
        // unqualified call yields null.
        val qualifier = when (parent) {
          is PySubscriptionExpression -> parent.qualifier
          is PyCallExpression -> {
            val callee = parent.callee
            if (callee is PyQualifiedExpression) callee.qualifier else null
          }
          else -> null
        } ?: return false

        val type = TypeEvalContext.codeAnalysis(element.project, element.containingFile).getType(qualifier)
        // A type that is not a class type, or a class with no qualified name, fails the membership
        // test and returns false.
        return (type as? PyClassType)?.pyClass?.qualifiedName in FlaskFQNamesProvider.FLASK_SESSION_MIXIN_CLASS.names
      }

    }

    /**
     * Matches an element anywhere within a string literal whose enclosing call or subscription is
     * made on a Flask session-mixin instance.
     */
    val SESSION_PSI_PATTERN: PsiElementPattern.Capture<PsiElement> = psiElement().inside(
      PyStringLiteralExpression::class.java).with(sessionMethod)

    /**
     * Matches string keys in `request.form["name"]` or `request.form.get("name")`, where `request`
     * has a Flask request type.
     */
    val REQUEST_FORM_PSI_PATTERN = psiElement()
      .inside(PyStringLiteralExpression::class.java)
      .with(
        attributeAccessCondition(
          "form",
          FlaskFQNamesProvider.FLASK_REQUEST_CLASS.names,
          "Flask request.form[...] access",
        )
      )

    /**
     * Matches string keys in `app.config["DEBUG"]` or `app.config.get("DEBUG")`, where `app` has a
     * Flask application type.
     */
    val CONFIG_PSI_PATTERN: PsiElementPattern.Capture<PsiElement> = psiElement().inside(psiElement(
      PyStringLiteralExpression::class.java)).with(
      attributeAccessCondition("config", FlaskFQNamesProvider.FLASK_CLASS.names, "Flask app.config[...] access")
    )

    /**
     * Returns the object that owns the named attribute. For `app.config["DEBUG"]`, the operand
     * `app.config` matches "config", so `app` is returned. For `app.config.get("DEBUG")`, the
     * callee's qualifier `app.config` is checked the same way. Any other attribute name, or an
     * unqualified operand, gives null.
     */
    private fun extractQualifierForAttribute(parent: PsiElement, accessedAttributeName: String): PyExpression? {
      val operand = when (parent) {
        is PySubscriptionExpression -> parent.operand
        is PyCallExpression -> (parent.callee as? PyQualifiedExpression)?.qualifier
        else -> return null
      }

      return if (operand is PyQualifiedExpression && operand.referencedName == accessedAttributeName) {
        operand.qualifier
      }
      else null
    }

    private fun attributeAccessCondition(
      accessedAttributeName: String,
      allowedQualifierQNames: Array<String>,
      conditionDebugName: String,
    ): PatternCondition<PsiElement> {
      // The debug name only labels the condition; matching depends on the attribute name and
      // allowed class names.
      return object : PatternCondition<PsiElement>(conditionDebugName) {
        override fun accepts(element: PsiElement, context: ProcessingContext?): Boolean {
          val parent = PsiTreeUtil.getParentOfType(element, PySubscriptionExpression::class.java, PyCallExpression::class.java)
                       as? PyCallSiteExpression ?: return false

          val qualifier = extractQualifierForAttribute(parent, accessedAttributeName) ?: return false

          // A fresh code-analysis context is created on every check, so no type results are kept
          // between calls.
          val type = TypeEvalContext.codeAnalysis(element.project, element.containingFile).getType(qualifier)
          return (type as? PyClassType)?.pyClass?.qualifiedName in allowedQualifierQNames
        }
      }
    }
  }
}
