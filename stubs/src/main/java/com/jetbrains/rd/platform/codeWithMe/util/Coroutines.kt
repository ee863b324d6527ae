// Stand-in for the rd platform (not rebuilt): coroutines joined (softly, then cancelled) when their lifetime ends.
package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

/** Runs [block]; when the lifetime ends, [softCancellation] asks it to stop, it gets [timeout] to finish, then it is cancelled. */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  timeout: Duration,
  softCancellation: (Job) -> Unit,
  context: CoroutineContext,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val job = CoroutineScope(context).launch(block = block)
  onTermination {
    softCancellation(job)
    val joined = runBlocking { withTimeoutOrNull(timeout) { job.join() } }
    if (joined == null) job.cancel()
  }
  return job
}
