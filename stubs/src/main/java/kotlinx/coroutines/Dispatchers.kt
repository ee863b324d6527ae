// Stand-in for the maker's coroutines library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.coroutines

import java.awt.EventQueue
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/** Runs resumed coroutines on its threads: [dispatch] is handed each resumption. */
abstract class CoroutineDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
  open fun isDispatchNeeded(context: CoroutineContext): Boolean = true
  abstract fun dispatch(context: CoroutineContext, block: Runnable)
  final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> = DispatchedContinuation(this, continuation)
  override fun toString(): String = javaClass.simpleName
}

internal class DispatchedContinuation<T>(private val dispatcher: CoroutineDispatcher, private val cont: Continuation<T>) : Continuation<T> {
  override val context: CoroutineContext get() = cont.context
  override fun resumeWith(result: Result<T>) {
    if (dispatcher.isDispatchNeeded(context)) dispatcher.dispatch(context, Runnable { cont.resumeWith(result) })
    else cont.resumeWith(result)
  }
}

/** Runs [block] through the context's dispatcher (inline when none or when it needs no dispatch). */
internal fun dispatchIn(context: CoroutineContext, block: Runnable) {
  val d = context[ContinuationInterceptor] as? CoroutineDispatcher
  if (d != null && d.isDispatchNeeded(context)) d.dispatch(context, block) else block.run()
}

internal class ExecutorDispatcher(private val executor: Executor, private val name: String) : CoroutineDispatcher() {
  override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)
  override fun toString(): String = name
}

/** The Swing event thread. */
internal object SwingDispatcher : CoroutineDispatcher() {
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = !EventQueue.isDispatchThread()
  override fun dispatch(context: CoroutineContext, block: Runnable) = EventQueue.invokeLater(block)
  override fun toString(): String = "Dispatchers.Main"
}

internal fun daemonThreads(prefix: String): ThreadFactory {
  val n = AtomicInteger()
  return ThreadFactory { r -> Thread(r, "$prefix-${n.incrementAndGet()}").apply { isDaemon = true } }
}

private fun pool(threads: Int, prefix: String): Executor =
  ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS, LinkedBlockingQueue(), daemonThreads(prefix)).apply { allowCoreThreadTimeOut(true) }

object Dispatchers {
  @JvmStatic val Default: CoroutineDispatcher = ExecutorDispatcher(pool(maxOf(2, Runtime.getRuntime().availableProcessors()), "DefaultDispatcher-worker"), "Dispatchers.Default")
  @JvmStatic val IO: CoroutineDispatcher = ExecutorDispatcher(pool(64, "DefaultDispatcher-io"), "Dispatchers.IO")
  /**
   * Main is always the Swing event thread in this stub; the library takes Main from a dispatcher
   * module on the classpath and fails when it is used with none present.
   */
  @JvmStatic val Main: CoroutineDispatcher get() = SwingDispatcher
}

/** The timer behind delay and timeouts. */
internal val timer: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(1, daemonThreads("kotlinx.coroutines.DefaultExecutor")).apply {
  removeOnCancelPolicy = true
}

/** runBlocking's event loop: resumptions are queued and run on the blocked thread. */
internal class BlockingEventLoop : CoroutineDispatcher() {
  val queue = LinkedBlockingQueue<Runnable>()
  override fun dispatch(context: CoroutineContext, block: Runnable) { queue.add(block) }
}
