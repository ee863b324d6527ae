/*
 * Builds one rewrite request for the cloud task service and turns its streamed reply into a list
 * of rephrasing variants. The kind of request depends on the text length, and the reply text is
 * split on a rephrasing marker and cleaned up.
 */
package com.intellij.grazie.cloud

import ai.grazie.gen.tasks.text.rewrite.full.RewriteFullTaskDescriptor
import ai.grazie.gen.tasks.text.rewrite.full.RewriteFullTaskParams
import ai.grazie.gen.tasks.text.rewrite.selection.RewriteSelectionV2TaskDescriptor
import ai.grazie.gen.tasks.text.rewrite.selection.RewriteSelectionV2TaskParams
import ai.grazie.nlp.langs.Language
import ai.grazie.nlp.langs.utils.englishName
import ai.grazie.utils.text
import com.intellij.openapi.util.TextRange

/**
 * Requests rephrasing variants for [range] of [text]: short texts rewrite only the selection, longer ones the whole text.
 */
internal class APIQueriesRephraserRephraseClosure1x1(
  private val text: String,
  private val range: TextRange,
  private val language: Language,
) : suspend () -> List<String>? {
  override suspend fun invoke(): List<String>? {
    // If either the client or the streaming task service is missing, the result is null rather
    // than an empty list, so callers can tell no answer apart from no variants.
    val api = GrazieCloudConnector.api() ?: return null
    val tasks = api.tasksWithStreamData() ?: return null

    // Example: a 60-character text uses the selection task, with the text before and after the
    // range sent as context; a text of 100 characters or more sends the whole content, and the
    // range is then not used.
    val callData = if (text.length < 100) {
      val contentPrefix = text.take(range.startOffset)
      val contentSuffix = text.drop(range.endOffset)
      RewriteSelectionV2TaskDescriptor.createCallData(
        params = RewriteSelectionV2TaskParams(
          contentPrefix = contentPrefix,
          contentSuffix = contentSuffix,
          targetLang = language.englishName,
          targetSelection = range.substring(text),
        )
      )
    } else {
      RewriteFullTaskDescriptor.createCallData(
        params = RewriteFullTaskParams(
          content = text,
          targetLang = language.englishName
        )
      )
    }

    // Blank pieces, such as the empty one before a leading marker, are dropped and the rest are
    // trimmed; for example "<rephrasing> A <rephrasing>B" gives [A, B].
    return tasks.executeV2(
      callData = callData
    ).text { message -> message.content }
      .split("<rephrasing>")
      .filter { !it.isBlank() }
      .map { it.trim() }
  }
}
