// Stand-in for the maker's cloud client library (not rebuilt): the service client; no cloud server is rebuilt, so none connects.
package ai.grazie.client

import ai.grazie.gec.model.CorrectionServiceType
import ai.grazie.gec.model.problem.SentenceWithProblems
import ai.grazie.gen.tasks.TaskCallData
import ai.grazie.ner.model.SentenceWithNERAnnotations
import ai.grazie.nlp.langs.Language
import ai.grazie.text.exclusions.SentenceWithExclusions
import kotlinx.coroutines.flow.Flow

interface GrazieApi {
  fun meta(): MetaApi?
  fun gec(): GecApi?
  fun tasksWithStreamData(): TaskStreamApi?

  interface MetaApi {
    fun ner(version: String): NerApi?
  }

  interface NerApi {
    suspend fun annotate(language: Language, sentences: List<String>): List<SentenceWithNERAnnotations>
  }

  interface GecApi {
    suspend fun problemsWithExclusions(language: Language, sentences: List<SentenceWithExclusions>,
                                       types: Set<CorrectionServiceType>): List<SentenceWithProblems>
  }

  interface TaskStreamApi {
    suspend fun executeV2(callData: TaskCallData): Flow<TaskStreamData>
  }

  data class TaskStreamData(val content: String)

  companion object {
    /** A client of the cloud (or of [serverUrl]) authorised by [authToken]. */
    fun connect(authToken: String, serverUrl: String? = null): GrazieApi =
      throw IllegalStateException("The cloud client library is not part of the stand-in host")
  }
}
