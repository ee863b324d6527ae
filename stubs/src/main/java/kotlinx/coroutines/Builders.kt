// Stand-in for the maker's coroutines library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.coroutines

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration

interface CoroutineScope {
  val coroutineContext: CoroutineContext
}

private class ContextScope(override val coroutineContext: CoroutineContext) : CoroutineScope {
  override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}

fun CoroutineScope(context: CoroutineContext): CoroutineScope = ContextScope(if (context[Job] != null) context else context + Job())

val CoroutineScope.isActive: Boolean get() = coroutineContext[Job]?.isActive ?: true

fun CoroutineScope.ensureActive() = coroutineContext.ensureActive()

fun CoroutineScope.cancel(cause: CancellationException? = null) {
  val job = coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $this")
  job.cancel(cause)
}

enum class CoroutineStart { DEFAULT, LAZY, ATOMIC, UNDISPATCHED }

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class FlowPreview

/** A coroutine: its body runs as the job's body; it is the scope of its block. */
internal open class Coroutine<T>(parentContext: CoroutineContext, active: Boolean) : JobImpl(parentContext[Job], active), Continuation<T>, CoroutineScope {
  final override val context: CoroutineContext = parentContext + this
  override val coroutineContext: CoroutineContext get() = context
  override val hasBody: Boolean get() = true
  override val handlesException: Boolean get() = true
  private var lazyBlock: (suspend CoroutineScope.() -> T)? = null

  override fun resumeWith(result: Result<T>) = completeBody(result)

  fun start(start: CoroutineStart, block: suspend CoroutineScope.() -> T) {
    when (start) {
      // ATOMIC is started the same way as DEFAULT. If the coroutine is cancelled before its
      // dispatched start runs, the body is skipped and the coroutine completes with the
      // cancellation. In kotlinx.coroutines, an ATOMIC coroutine cannot be cancelled before it
      // starts, and its body always begins.
      CoroutineStart.DEFAULT, CoroutineStart.ATOMIC -> startDispatched(block)
      CoroutineStart.UNDISPATCHED -> startUndispatched(block)
      CoroutineStart.LAZY -> lazyBlock = block
    }
  }

  override fun onStart() { lazyBlock?.let { lazyBlock = null; startDispatched(it) } }

  fun startDispatched(block: suspend CoroutineScope.() -> T) {
    val body = block.createCoroutineUnintercepted(this, this)
    dispatchIn(context, Runnable {
      if (isCancelled) resumeWith(Result.failure(getCancellationException())) else body.resume(Unit)
    })
  }

  @Suppress("UNCHECKED_CAST")
  fun startUndispatched(block: suspend CoroutineScope.() -> T) {
    val r = try { block.startCoroutineUninterceptedOrReturn(this, this) } catch (e: Throwable) { resumeWith(Result.failure(e)); return }
    if (r !== COROUTINE_SUSPENDED) resumeWith(Result.success(r as T))
  }
}

private class StandaloneCoroutine(context: CoroutineContext, active: Boolean) : Coroutine<Unit>(context, active) {
  override fun handleJobException(exception: Throwable) = handleUncaught(context, exception)
}

private class DeferredCoroutine<T>(context: CoroutineContext, active: Boolean) : Coroutine<T>(context, active), Deferred<T> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun await(): T = awaitValue() as T
  @Suppress("UNCHECKED_CAST")
  override fun getCompleted(): T = completedValue() as T
}

/** coroutineScope / withContext / runBlocking: hands its result or failure back to [done] instead of its parent. */
internal open class ScopeCoroutine<T>(context: CoroutineContext, private val done: (Result<T>) -> Unit) : Coroutine<T>(context, true) {
  override val isScoped: Boolean get() = true
  @Suppress("UNCHECKED_CAST")
  override fun onCompleted(cause: Throwable?) = done(if (cause == null) Result.success(finalValue as T) else Result.failure(cause))
}

private fun newContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext {
  val c = scope.coroutineContext + context
  return if (c[ContinuationInterceptor] == null) c + Dispatchers.Default else c
}

fun CoroutineScope.launch(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  block: suspend CoroutineScope.() -> Unit,
): Job = StandaloneCoroutine(newContext(this, context), start != CoroutineStart.LAZY).also { it.start(start, block) }

fun <T> CoroutineScope.async(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  block: suspend CoroutineScope.() -> T,
): Deferred<T> = DeferredCoroutine<T>(newContext(this, context), start != CoroutineStart.LAZY).also { it.start(start, block) }

suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R = suspendCoroutine { cont ->
  ScopeCoroutine(cont.context) { r: Result<R> -> cont.resumeWith(r) }.startUndispatched(block)
}

suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
  coroutineContext.ensureActive()
  return suspendCoroutine { cont ->
    val old = cont.context
    val sc = ScopeCoroutine(old + context) { r: Result<T> -> cont.resumeWith(r) }
    if (context[ContinuationInterceptor].let { it == null || it == old[ContinuationInterceptor] }) sc.startUndispatched(block)
    else sc.startDispatched(block)
  }
}

/** Runs [block] on this thread, serving its resumptions from an event loop until it and its children are done. */
fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T {
  val loop = if (context[ContinuationInterceptor] == null) BlockingEventLoop() else null
  val latch = CountDownLatch(1)
  var outcome: Result<T>? = null
  val coroutine = ScopeCoroutine<T>(if (loop != null) context + loop else context) { r ->
    outcome = r
    latch.countDown()
    loop?.queue?.add(Runnable {})
  }
  coroutine.startDispatched(block)
  if (loop != null) {
    while (latch.count > 0) loop.queue.take().run()
  } else {
    // When a dispatcher comes from the context, an interrupt of this thread makes latch.await
    // throw InterruptedException and leaves the coroutine running. In kotlinx.coroutines,
    // interrupting the thread blocked in runBlocking cancels the coroutine's job before
    // runBlocking throws InterruptedException.
    latch.await()
  }
  return outcome!!.getOrThrow()
}

suspend fun delay(timeMillis: Long) {
  if (timeMillis <= 0) return
  suspendCancellableCoroutine<Unit> { c ->
    val f = timer.schedule({ c.resumeWith(Result.success(Unit)) }, timeMillis, TimeUnit.MILLISECONDS)
    c.invokeOnCancellation { f.cancel(false) }
  }
}

suspend fun delay(duration: Duration) = delay(duration.toDelayMillis())

internal fun Duration.toDelayMillis(): Long = if (isPositive()) inWholeMilliseconds.coerceAtLeast(1) else 0

private class TimeoutCoroutine<T>(context: CoroutineContext, done: (Result<T>) -> Unit) : ScopeCoroutine<T>(context, done)

private suspend fun <T> runWithTimeout(timeMillis: Long, orNull: Boolean, block: suspend CoroutineScope.() -> T): T? {
  if (timeMillis <= 0L) {
    if (orNull) return null
    throw TimeoutCancellationException("Timed out immediately")
  }
  return suspendCoroutine { cont ->
    lateinit var coroutine: TimeoutCoroutine<T>
    coroutine = TimeoutCoroutine(cont.context) { r: Result<T> ->
      val e = r.exceptionOrNull()
      cont.resumeWith(if (orNull && e is TimeoutCancellationException && e.coroutine === coroutine) Result.success(null) else r)
    }
    val f = timer.schedule({
      coroutine.cancelImpl(TimeoutCancellationException("Timed out waiting for $timeMillis ms").also { it.coroutine = coroutine })
    }, timeMillis, TimeUnit.MILLISECONDS)
    coroutine.invokeOnCompletion { f.cancel(false) }
    coroutine.startUndispatched(block)
  }
}

@Suppress("UNCHECKED_CAST")
suspend fun <T> withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T = runWithTimeout(timeMillis, false, block) as T

suspend fun <T> withTimeout(timeout: Duration, block: suspend CoroutineScope.() -> T): T = withTimeout(timeout.toDelayMillis(), block)

suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? = runWithTimeout(timeMillis, true, block)

suspend fun <T> withTimeoutOrNull(timeout: Duration, block: suspend CoroutineScope.() -> T): T? = withTimeoutOrNull(timeout.toDelayMillis(), block)

/** Runs blocking [block] so that cancelling the coroutine interrupts its thread. */
suspend fun <T> runInterruptible(context: CoroutineContext = EmptyCoroutineContext, block: () -> T): T = withContext(context) {
  val thread = Thread.currentThread()
  val lock = Any()
  var running = true
  val handle = (coroutineContext.job as JobImpl).invokeOnCancelling { synchronized(lock) { if (running) thread.interrupt() } }
  try {
    block()
  } catch (e: InterruptedException) {
    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
  } finally {
    handle.dispose()
    synchronized(lock) { running = false }
    Thread.interrupted()
  }
}

