// Stand-in host machinery (not rebuilt): the coroutine scope the host hands to a service, cancelled with its container.
package standin

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CopyOnWriteArrayList

private val serviceJobs = CopyOnWriteArrayList<Job>()

fun newServiceScope(owner: ComponentManager?): CoroutineScope {
  val job = SupervisorJob()
  serviceJobs.add(job)
  val scope = CoroutineScope(job + Dispatchers.Default)
  if (owner != null) Disposer.register(owner) { scope.cancel() }
  return scope
}

/** Waits (at most the given time) until the coroutines that services launched have ended: what they set is then in place. */
fun awaitServiceWork(timeoutMillis: Long) {
  runBlocking {
    withTimeoutOrNull(timeoutMillis) {
      while (true) {
        val running = serviceJobs.flatMap { it.children.toList() }.filter { it.isActive }
        if (running.isEmpty()) break
        for (job in running) job.join()
      }
    }
  }
}
