package com.intellij.grazie.cloud

import ai.grazie.ner.model.SentenceWithNERAnnotations
import ai.grazie.nlp.langs.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Annotates [sentences] with named entities using the cloud NER service on the IO dispatcher.
 */
internal class APIQueriesNerAnnotationsClosure2(
  private val language: Language,
  private val sentences: List<String>,
) : suspend () -> List<SentenceWithNERAnnotations>? {
  /**
   * Any missing link in the API chain yields null instead of an error; the "v2" NER model version
   * is requested explicitly.
   */
  override suspend fun invoke(): List<SentenceWithNERAnnotations>? {
    return withContext(Dispatchers.IO) {
      GrazieCloudConnector.api()?.meta()?.ner("v2")?.annotate(language, sentences)
    }
  }
}
