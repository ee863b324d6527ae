/*
 * Registers a basic completion provider on the config-key pattern. In modules with Flask enabled,
 * it offers every key from the config registry with its value type, version notes and description.
 * Accepting an item runs an insert handler that closes the string literal. The handler picks a
 * quote character, then either moves the caret past an existing closing quote or inserts one.
 */
package com.intellij.python.pro.flask.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionProvider
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.DumbAware
import com.intellij.python.pro.flask.FlaskCompletionUtil
import com.intellij.python.pro.flask.FlaskConfigRegistry
import com.intellij.python.pro.flask.configuration.getFlaskConfiguration
import com.intellij.python.pro.icons.PythonUltimateIcons
import com.intellij.util.ProcessingContext
import com.intellij.util.text.CharArrayUtil

/**
 * Provides basic auto-completion for Flask configuration keys.
 */
class FlaskConfigValueCompletionContributor : CompletionContributor(), DumbAware {

  init {
    extend(
      CompletionType.BASIC,
      FlaskCompletionUtil.CONFIG_PSI_PATTERN,
      FlaskConfigurationKeyCompletionProvider()
    )
  }

  private class FlaskConfigurationKeyCompletionProvider : CompletionProvider<CompletionParameters>() {
    override fun addCompletions(
      parameters: CompletionParameters,
      context: ProcessingContext,
      result: CompletionResultSet
    ) {
      // Without a module there is no Flask configuration to check, so nothing is offered.
      val module = ModuleUtilCore.findModuleForPsiElement(parameters.originalFile) ?: return

      if (!getFlaskConfiguration(module).isFlaskEnabled(false)) {
        return
      }

      // Provide completions from registry
      for (key in FlaskConfigRegistry.all()) {
        var lookup = LookupElementBuilder.create(key.name)
          .withIcon(PythonUltimateIcons.Flask.FlaskLogo)
          .withTypeText(key.valueType.displayName, true)
          .withInsertHandler(CLOSE_QUOTE_HANDLER)

        // Optional strikeout for deprecated keys
        if (key.deprecatedSince != null) {
          lookup = lookup.withStrikeoutness(true)
        }

        // For a key with sinceVersion X and a description D, the tail reads " (since X) — D". A
        // key with none of the three fields gives an empty tail, and no tail text is set.
        val tail = buildString {
          key.valueType.name.lowercase()
          if (key.sinceVersion != null) append(" (since ").append(key.sinceVersion).append(")")
          if (key.deprecatedSince != null) append(" (deprecated since ").append(key.deprecatedSince).append(")")
          if (key.description != null) append(" \u2014 ").append(key.description)
        }
        if (tail.isNotEmpty()) lookup = lookup.withTailText(tail, false)

        result.addElement(lookup)
      }
    }

    /**
     * One handler instance is shared by every lookup this provider builds.
     */
    private val CLOSE_QUOTE_HANDLER = InsertHandler<LookupElement>({ context, _ ->
      val document = context.document
      var text = document.charsSequence

      val start = context.startOffset
      val tail = context.tailOffset
      // Detect which quote to use: prefer the one just typed; otherwise look around
      val quoteChar: Char = when (context.completionChar) {
        '"', '\'' -> {
          // When the user typed a quote to accept the item, that quote becomes the closing quote.
          // Suppressing the completion char keeps it from also being inserted, which would double
          // it.
          context.setAddCompletionChar(false) // prevent adding extra completion char into document
          context.completionChar
        }
        else -> when {
          // Otherwise the opening quote just before the key is used, then a quote just after it,
          // and a double quote by default.
          start > 0 && (text[start - 1] == '"' || text[start - 1] == '\'') -> text[start - 1]
          tail < text.length && (text[tail] == '"' || text[tail] == '\'') -> text[tail]
          else -> '"'
        }
      }

      // Skip whitespace after the inserted value
      val nextQuoteIndex = CharArrayUtil.shiftForward(text, tail, " \t")
      // For example, with `KEY  "` after insertion, shiftForward skips the two spaces and lands on
      // the quote, so the caret moves one past it instead of adding a second quote.
      if (nextQuoteIndex < text.length && text[nextQuoteIndex] == quoteChar) {
        // Quote exists: just move caret past it
        context.editor.caretModel.moveToOffset(nextQuoteIndex + 1)
      }
      else {
        // Insert closing quote and place caret after it
        document.insertString(tail, quoteChar.toString())
        // The commit syncs PSI with the inserted quote before the caret moves to tail + 1, just
        // after the new quote.
        context.commitDocument()
        context.editor.caretModel.moveToOffset(tail + 1)
      }
    })
  }
}
