/*
 * Runs a spelling-only check of the given sentences through the cloud correction client on the IO
 * dispatcher and returns the problems it finds for each sentence.
 */
package com.intellij.grazie.cloud

import ai.grazie.gec.model.CorrectionServiceType
import ai.grazie.gec.model.problem.SentenceWithProblems
import ai.grazie.nlp.langs.Language
import ai.grazie.text.exclusions.SentenceWithExclusions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks spelling of [sentences] using the cloud correction service on the IO dispatcher.
 */
internal class APIQueriesSpellClosure2(
  private val language: Language,
  private val sentences: List<SentenceWithExclusions>,
) : suspend () -> List<SentenceWithProblems>? {
  override suspend fun invoke(): List<SentenceWithProblems>? {
    return withContext(Dispatchers.IO) {
      // Only the SPELL service type is requested, so no other kinds of correction are asked for; a
      // missing client or gec service makes the result null.
      GrazieCloudConnector.api()?.gec()?.problemsWithExclusions(language, sentences, setOf(CorrectionServiceType.SPELL))
    }
  }
}
