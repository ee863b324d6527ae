package com.intellij.grazie.cloud

import com.intellij.openapi.project.Project
import com.intellij.util.io.computeDetached
import kotlinx.coroutines.CoroutineScope

/**
 * Executes [compute] detached from the calling scope, with exceptions handled by [APIQueries.handleExceptions].
 */
internal class APIQueriesRequestClosure<T>(
  private val project: Project,
  private val service: BackgroundCloudService,
  private val compute: suspend () -> T?,
) : suspend (CoroutineScope) -> T? {
  /**
   * The scope argument is not used; the work runs detached, so cancelling the caller's scope does
   * not by itself stop the request.
   */
  override suspend fun invoke(scope: CoroutineScope): T? {
    return computeDetached {
      APIQueries.handleExceptions(project, service, compute)
    }
  }
}
