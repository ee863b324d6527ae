/*
 * Offers suspending calls to the cloud spelling, named-entity and rephrasing services, and each
 * call passes through request with its service tag and a closure. handleExceptions first waits for
 * the login manager to leave its initial state, then asks the connector for a client. With no
 * client it raises a warning whose text depends on the login state; a failing call is logged and
 * reported as an error; in both cases the result is null. Cancellation is the one exception passed
 * on to the caller.
 */
package com.intellij.grazie.cloud

import ai.grazie.gec.model.problem.SentenceWithProblems
import ai.grazie.ner.model.SentenceWithNERAnnotations
import ai.grazie.nlp.langs.Language
import ai.grazie.text.exclusions.SentenceWithExclusions
import com.intellij.grazie.cloud.license.GrazieLoginManager
import com.intellij.grazie.cloud.license.GrazieLoginState
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import java.util.concurrent.CancellationException

/**
 * The cloud text services; each answers null when the service is unavailable or fails, and the user is told why.
 */
object APIQueries {
  private val LOG = Logger.getInstance(APIQueries::class.java)
  private const val NOTIFICATION_GROUP = "Cloud Text Services"

  /**
   * Runs APIQueriesRequestClosure, built from the project, service and compute, inside a
   * coroutineScope and returns that scope's result.
   */
  suspend fun <T> request(project: Project, service: BackgroundCloudService, compute: suspend () -> T?): T? =
    coroutineScope(APIQueriesRequestClosure(project, service, compute))

  /**
   * Spell checking and named-entity recognition go through request with their own service tag; the
   * language and sentences are handed to their closure.
   */
  suspend fun spell(project: Project, language: Language, sentences: List<SentenceWithExclusions>): List<SentenceWithProblems>? =
    request(project, BackgroundCloudService.SPELL, APIQueriesSpellClosure2(language, sentences))

  suspend fun nerAnnotations(project: Project, language: Language, sentences: List<String>): List<SentenceWithNERAnnotations>? =
    request(project, BackgroundCloudService.NER, APIQueriesNerAnnotationsClosure2(language, sentences))

  object Rephraser {
    suspend fun rephrase(project: Project, text: String, range: TextRange, language: Language): List<String>? =
      request(project, BackgroundCloudService.REPHRASE, APIQueriesRephraserRephraseClosure1x1(text, range, language))
  }

  /** Runs [compute] when a client is at hand, once the login state is known; tells the user when none is, or when the request fails. */
  suspend fun <T> handleExceptions(project: Project, service: BackgroundCloudService, compute: suspend () -> T?): T? {
    // If no login state has been computed yet, this suspends until the state flow holds something
    // other than Initializing, so a client is never asked for too early.
    if (!GrazieLoginManager.getInstance().initialized.get()) GrazieLoginManager.state().first { it != GrazieLoginState.Initializing }
    return try {
      // No client means a warning titled with the service's display name, with the reason taken
      // from the current login state; the result is null.
      if (GrazieCloudConnector.api() == null) {
        notify(project, "${service.displayName} is unavailable", unavailableReason(GrazieLoginManager.state().value), NotificationType.WARNING)
        null
      }
      else compute()
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown so that a cancelled coroutine ends normally and is not reported
      // to the user as a failure.
      throw e
    }
    catch (e: Exception) {
      // Any other exception is logged and shown as an error. If the exception has no message, its
      // simple class name is shown instead.
      LOG.warn("${service.displayName} failed", e)
      notify(project, "${service.displayName} failed", e.message ?: e.javaClass.simpleName, NotificationType.ERROR)
      null
    }
  }

  /**
   * The when covers every subtype of the sealed login state, so adding a new state requires a
   * message here before the code compiles.
   */
  private fun unavailableReason(state: GrazieLoginState): String = when (state) {
    GrazieLoginState.Initializing -> "The cloud login state is not known yet."
    GrazieLoginState.NotLoggedIn -> "Log in to your account to use the cloud services."
    is GrazieLoginState.NoLicense -> "The account ${state.loginName} has no licence for the cloud services."
    is GrazieLoginState.EnterpriseError -> "The organisation's server is not configured: ${state.message}"
    is GrazieLoginState.Cloud, is GrazieLoginState.Enterprise -> "The cloud client is not available."
  }

  private fun notify(project: Project, title: String, content: String, type: NotificationType) {
    // The notification goes out in the group "Cloud Text Services" and is shown for the given
    // project.
    Notification(NOTIFICATION_GROUP, title, content, type).notify(project)
  }
}
