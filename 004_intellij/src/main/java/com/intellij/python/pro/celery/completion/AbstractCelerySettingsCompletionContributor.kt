/*
 * Supplies completion for Celery configuration. Bare top-level names complete to Celery default
 * settings, and strings inside a beat schedule entry complete to schedule fields not yet present.
 * Subclasses decide where completion applies through isRelevant. They also map names through
 * toSettingName, which is used both for suggested settings and for finding the beat schedule
 * assignment. Accepting a schedule field inserts a colon and an empty string value after the key,
 * with the caret between the quotes.
 */
package com.intellij.python.pro.celery.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiComment
import com.intellij.psi.util.findParentOfType
import com.intellij.python.pro.celery.CeleryNames
import com.intellij.python.pro.celery.collectCeleryDefaults
import com.jetbrains.django.DjangoIcons
import com.jetbrains.django.ui.DjangoBundle
import com.jetbrains.python.psi.PyAssignmentStatement
import com.jetbrains.python.psi.PyDictLiteralExpression
import com.jetbrains.python.psi.PyExpressionStatement
import com.jetbrains.python.psi.PyKeyValueExpression
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PySetLiteralExpression
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.PyUtil
import org.jetbrains.annotations.ApiStatus

/**
 * Completion of Celery setting names and of beat schedule entry fields.
 */
@ApiStatus.Internal
abstract class AbstractCelerySettingsCompletionContributor : CompletionContributor() {
  /**
   * Checked first on every completion request; when false, no variants are added.
   */
  abstract fun isRelevant(parameters: CompletionParameters): Boolean

  /**
   * Converts setting without prefix "CELERY_" to its equivalent name in the settings file.
   */
  abstract fun String.toSettingName(): String

  override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
    if (!isRelevant(parameters)) {
      return
    }

    val element = parameters.position
    // Nothing is offered inside comments.
    if (element is PsiComment) {
      return
    }

    val extraTail = DjangoBundle.message("django.settings.completion.tail.text")

    when (val parent = element.parent) {
      is PyReferenceExpression -> {
        // Only an unqualified name standing alone as a top-level expression statement gets setting
        // names, so foo.bar or a name inside a call is skipped.
        if (!parent.isQualified && parent.parent is PyExpressionStatement && PyUtil.isTopLevel(element)) {
          collectCeleryDefaults(parameters.position)
            .map {
              LookupElementBuilder.create(it.toSettingName())
                .withIcon(DjangoIcons.Django)
                .withTypeText(extraTail)
            }
            .forEach(result::addElement)
        }
      }
      is PyStringLiteralExpression -> {
        // A string literal may be a field key inside a beat schedule entry.
        parent.completeCeleryBeatScheduleFields(result, extraTail)
      }
    }
  }

  private fun PyStringLiteralExpression.completeCeleryBeatScheduleFields(result: CompletionResultSet, extraTail: String) {
    // Matches a key-value pair inside the dict literal assigned to the beat schedule setting,
    // whose target name comes from toSettingName.
    val patternInside = PlatformPatterns.psiElement(PyKeyValueExpression::class.java)
      .withParent(PlatformPatterns.psiElement(PyDictLiteralExpression::class.java)
                    .withParent(PlatformPatterns.psiElement(PyAssignmentStatement::class.java)
                                  .withChild(PlatformPatterns.psiElement(PyTargetExpression::class.java)
                                               .withName("beat_schedule".toSettingName()))))
    val patternSet = PlatformPatterns.psiElement(PySetLiteralExpression::class.java).withParent(patternInside)
    val patternDict = PlatformPatterns.psiElement(PyDictLiteralExpression::class.java).withParent(patternInside)
    // The string's parent must be a set or dict literal that is the value of such a pair, e.g. the
    // inner braces in beat_schedule = {'a': {''}}.
    if (!(patternSet.accepts(parent) or patternDict.accepts(parent))) {
      return
    }
    // Nearest enclosing dict literal; for a set value this is the schedule dict itself, so its
    // keys are entry names.
    val dictLiteralExpression = findParentOfType<PyDictLiteralExpression>() ?: return
    // Non-string keys are dropped, so only literal string keys filter suggestions.
    val keys = dictLiteralExpression.elements.mapNotNull { (it.key as? PyStringLiteralExpression)?.stringValue }
    CeleryNames.CELERY_DEFAULT_SCHEDULE_KEYS
      .filter { it !in keys }
      .map {
        LookupElementBuilder.create(it)
          .withIcon(DjangoIcons.Django)
          .withTypeText(extraTail)
          .withFieldsCompletion()
      }
      .forEach(result::addElement)
  }

  private fun LookupElementBuilder.withFieldsCompletion() = withInsertHandler { context, _ ->
    val stringEndOffset = context.tailOffset + 1
    // tailOffset is the end of the inserted name, and the +1 steps over the closing quote, so
    // 'task' gains ": ''" and the caret moves 3 characters on, between the new quotes.
    context.document.insertString(stringEndOffset, ": ''")
    context.editor.caretModel.moveToOffset(stringEndOffset + 3)
  }
}
