/*
 * Attaches a reference from string literals matched by PSI_PATTERN to a declarative SQLAlchemy
 * model class. The provider asks the typing provider for the type the literal stands for. When
 * that type is a class type whose class is a declarative model, it returns a reference that
 * resolves straight to that class.
 */
package com.intellij.python.pro.sqlalchemy

import com.intellij.openapi.util.Ref
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.util.ProcessingContext
import com.jetbrains.python.PyStringLiteralReference
import com.jetbrains.python.codeInsight.typing.PyTypingTypeProvider
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.types.PyClassType
import com.jetbrains.python.psi.types.TypeEvalContext

internal class SQLAlchemyReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    // The shared pattern is further restricted to elements inside a string literal expression.
    registrar.registerReferenceProvider(
      SQLAlchemyCompletionUtil.PSI_PATTERN.inside(PyStringLiteralExpression::class.java),
      SQLAlchemyReferenceProvider()
    )
  }

  private class SQLAlchemyReferenceProvider : PsiReferenceProvider() {
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
      // Only whole literal expressions get a reference; other matched elements get none.
      if (element !is PyStringLiteralExpression) return PsiReference.EMPTY_ARRAY
      val typeEvalContext = TypeEvalContext.userInitiated(element.project, element.containingFile)
      // Ref.deref yields null when no type is found, and null then fails the PyClassType check
      // below.
      val type = Ref.deref(PyTypingTypeProvider.getType(element, typeEvalContext))
      if (type !is PyClassType) return PsiReference.EMPTY_ARRAY
      val modelClass = type.pyClass
      return when {
        // Classes that are not declarative models get no reference, so plain strings naming other
        // classes stay unresolved.
        SQLAlchemyTypeProvider.isDeclarativeModelClass(modelClass, typeEvalContext) -> {
          arrayOf(SQLAlchemyStringToModelClassReference(element, modelClass))
        }
        else -> {
          PsiReference.EMPTY_ARRAY
        }
      }

    }
  }

  private class SQLAlchemyStringToModelClassReference(element: PyStringLiteralExpression, val modelClass: PyClass) :
    PyStringLiteralReference(element) {

    /**
     * Returns the class captured when the reference was created, without resolving the literal's
     * text again.
     */
    override fun resolve(): PsiElement {
      return modelClass
    }
  }
}
