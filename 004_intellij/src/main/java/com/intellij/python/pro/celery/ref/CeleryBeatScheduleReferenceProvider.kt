/*
 * Supplies references from the task string in a Celery beat schedule to the function or class it
 * names. Each string literal is checked against a registry flag, then against a PSI pattern for
 * the dict layout of a beat_schedule assignment. A matching string is split into per-segment
 * references by a Django item reference set limited to classes and functions. The nested reference
 * subclass marks these references so the inspection can pick them out.
 */
package com.intellij.python.pro.celery.ref

import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.registry.Registry
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns.psiElement
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.PsiWhiteSpace
import com.intellij.python.pro.celery.toDjangoSetting
import com.intellij.util.ProcessingContext
import com.jetbrains.django.ref.DjangoItemFilter
import com.jetbrains.django.ref.DjangoItemReference
import com.jetbrains.django.ref.DjangoItemReferenceSet
import com.jetbrains.python.PyTokenTypes
import com.jetbrains.python.psi.PyAssignmentStatement
import com.jetbrains.python.psi.PyDictLiteralExpression
import com.jetbrains.python.psi.PyKeyValueExpression
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.PyTargetExpression

internal class CeleryBeatScheduleReferenceProvider : PsiReferenceProvider() {

  /**
   * Matches a string literal whose unquoted value equals the given text exactly; it is used to
   * find the "task" key.
   */
  private class PyStringLiteralEquals(private val stringValue: String) : PatternCondition<PyStringLiteralExpression>("pyStringEquals") {
    override fun accepts(t: PyStringLiteralExpression, context: ProcessingContext?): Boolean {
      return t.stringValue.equals(stringValue)
    }
  }

  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<out PsiReference?> {
    // The default here is false, so no references are offered unless the flag is set.
    if (!Registry.`is`("django.celery.enabled", false)) return PsiReference.EMPTY_ARRAY
    return if (inBeatSchedule(element)) {
      val filter = DjangoItemFilter.CLASSES_AND_FUNCTIONS
      CeleryBeatScheduleReferenceSet(element, filter).allReferences
    } else {
      PsiReference.EMPTY_ARRAY
    }

  }

  // Matches the string value of a "task" key inside an entry of a beat_schedule dict assignment
  private fun inBeatSchedule(element: PsiElement): Boolean {
    // The string must follow a colon, skipping whitespace, so only a dict value matches, not a
    // key.
    val celeryValue = psiElement(PyStringLiteralExpression::class.java).afterLeafSkipping(
      psiElement(PsiWhiteSpace::class.java),
      psiElement(PyTokenTypes.COLON)
    )
    val beatElement = psiElement(PyKeyValueExpression::class.java).withFirstChild(
      psiElement(PyStringLiteralExpression::class.java).with(PyStringLiteralEquals("task")))
    val dictLiteral = psiElement(PyDictLiteralExpression::class.java)
    val dictKeyValue = psiElement(PyKeyValueExpression::class.java)
    val scheduleDictElement = psiElement(PyDictLiteralExpression::class.java)
    val pyAssignmentStatement = psiElement(PyAssignmentStatement::class.java)
    val pyTargetExpression = psiElement(PyTargetExpression::class.java)
    // Read inside out: an assignment whose target is beat_schedule or its toDjangoSetting form,
    // holding a dict, then an entry, then an inner dict, then the "task" entry, then this value.
    // For example, in beat_schedule = {"e": {"task": "app.tasks.add"}}, the string "app.tasks.add"
    // matches.
    return celeryValue
      .withParent(
        beatElement.withParent(
          dictLiteral.withParent(
            dictKeyValue.withParent(
              scheduleDictElement.withParent(
                pyAssignmentStatement.withChild(
                  pyTargetExpression.withName(
                    "beat_schedule", "beat_schedule".toDjangoSetting()
                  )
                )
              )
            )
          )
        )).accepts(element)
  }

  /**
   * Splits the dotted string into item references, each filtered to classes and functions.
   */
  class CeleryBeatScheduleReferenceSet(element: PsiElement, filter: DjangoItemFilter) : DjangoItemReferenceSet(
    element, filter) {

    /**
     * Every segment becomes a CeleryBeatScheduleReference; isLast is not used when creating it.
     */
    override fun createDjangoReference(range: TextRange, index: Int, subreferenceText: String,
                                       isLast: Boolean): DjangoItemReference {
      return CeleryBeatScheduleReference(range, index, subreferenceText)
    }
    /**
     * Adds no behaviour; its type alone lets the inspection tell these references from other
     * Django item references.
     */
    inner class CeleryBeatScheduleReference(range: TextRange, index: Int, subreferenceText: String)
      : DjangoItemReference(this@CeleryBeatScheduleReferenceSet, range, index, subreferenceText)
  }
}
