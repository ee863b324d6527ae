// Stand-in for the maker's coroutines library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.coroutines

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.suspendCoroutine

typealias CancellationException = java.util.concurrent.CancellationException
typealias CompletionHandler = (cause: Throwable?) -> Unit

/** Cancellation of a job; [cause] is the failure or cancellation that started it. */
internal class JobCancellationException(message: String, cause: Throwable?, @Transient val job: Job?) : CancellationException(message) {
  init { if (cause != null) initCause(cause) }
}

class TimeoutCancellationException(message: String) : CancellationException(message) {
  @Transient internal var coroutine: Any? = null
}

fun interface DisposableHandle { fun dispose() }

interface Job : CoroutineContext.Element {
  companion object Key : CoroutineContext.Key<Job>

  val isActive: Boolean
  val isCompleted: Boolean
  val isCancelled: Boolean
  fun start(): Boolean
  fun cancel(cause: CancellationException? = null)
  fun getCancellationException(): CancellationException
  suspend fun join()
  fun invokeOnCompletion(handler: CompletionHandler): DisposableHandle
  val children: Sequence<Job> get() = emptySequence()
}

interface CompletableJob : Job {
  fun complete(): Boolean
  fun completeExceptionally(exception: Throwable): Boolean
}

interface Deferred<out T> : Job {
  suspend fun await(): T
  fun getCompleted(): T
}

interface CompletableDeferred<T> : Deferred<T> {
  fun complete(value: T): Boolean
  fun completeExceptionally(exception: Throwable): Boolean
}

/**
 * The one job implementation: a job completes once its body (a coroutine's block, or [complete] for a plain job)
 * and all its children are done; cancelling cancels the children; a child's failure cancels the parent.
 */
internal open class JobImpl(parent: Job?, active: Boolean = true) : CompletableJob {
  final override val key: CoroutineContext.Key<*> get() = Job
  private var started = active
  private var cancelled = false
  private var rootCause: Throwable? = null
  private var bodyDone = false
  private var done = false
  private var finalCause: Throwable? = null
  protected var finalValue: Any? = null
  private val kids = LinkedHashSet<JobImpl>()
  override val children: Sequence<Job> get() = synchronized(this) { kids.toList() }.asSequence()
  private var onDone: MutableList<Handler>? = ArrayList()
  private var onCancel: MutableList<Handler>? = ArrayList()
  private val parentJob: JobImpl? = parent as? JobImpl

  /** Coroutines complete when their body returns; a plain job when [complete] is called or it is cancelled. */
  protected open val hasBody: Boolean get() = false
  /** A scoped coroutine rethrows its failure to its caller instead of cancelling its parent. */
  protected open val isScoped: Boolean get() = false
  protected open val isSupervisor: Boolean get() = false
  /** Whether a failing child is taken care of here (coroutines: yes; a plain job: if some ancestor does). */
  protected open val handlesException: Boolean get() = parentJob?.handlesException ?: false

  private inner class Handler(val fn: CompletionHandler) : DisposableHandle {
    override fun dispose() { synchronized(this@JobImpl) { onDone?.remove(this); onCancel?.remove(this) } }
  }

  init {
    if (parentJob != null) {
      if (!parentJob.attach(this)) cancelImpl(parentJob.getCancellationException())
    } else if (parent != null) {
      parent.invokeOnCompletion { cancelImpl(it as? CancellationException ?: JobCancellationException("Parent job is completed", it, parent)) }
    }
  }

  private fun attach(child: JobImpl): Boolean = synchronized(this) {
    if (done || cancelled) false else { kids.add(child); true }
  }

  override val isActive: Boolean get() = synchronized(this) { started && !cancelled && !done }
  override val isCompleted: Boolean get() = synchronized(this) { done }
  override val isCancelled: Boolean get() = synchronized(this) { cancelled }

  override fun start(): Boolean {
    synchronized(this) { if (started || done) return false; started = true }
    onStart()
    return true
  }

  protected open fun onStart() {}

  override fun getCancellationException(): CancellationException = synchronized(this) {
    val cause = rootCause ?: finalCause
    when {
      cause is CancellationException -> cause
      cause != null -> JobCancellationException("Job is cancelling", cause, this)
      done -> JobCancellationException("Job has completed normally", null, this)
      else -> JobCancellationException("Job is still active", null, this)
    }
  }

  override fun cancel(cause: CancellationException?) {
    cancelImpl(cause ?: JobCancellationException("Job was cancelled", null, this))
  }

  internal fun cancelImpl(cause: Throwable): Boolean {
    val handlers: List<Handler>
    val children: List<JobImpl>
    synchronized(this) {
      if (done) return false
      if (cancelled) {
        if (rootCause is CancellationException && cause !is CancellationException) rootCause = cause
        return true
      }
      cancelled = true
      started = true
      rootCause = cause
      if (!hasBody) bodyDone = true
      handlers = onCancel.orEmpty().toList()
      onCancel = null
      children = kids.toList()
    }
    handlers.forEach { runHandler(it.fn, cause) }
    if (children.isNotEmpty()) {
      val childCause = cause as? CancellationException ?: JobCancellationException("Parent job is cancelling", cause, this)
      children.forEach { it.cancelImpl(childCause) }
    }
    tryFinish()
    return true
  }

  /** Called by a child that failed with [cause]; true when this job takes care of the exception. */
  private fun childFailed(cause: Throwable): Boolean {
    if (isSupervisor) return false
    return cancelImpl(cause) && handlesException
  }

  private fun childDone(child: JobImpl) {
    synchronized(this) { kids.remove(child) }
    tryFinish()
  }

  /** The coroutine's body returned [result]. */
  protected fun completeBody(result: Result<Any?>) {
    val failure = result.exceptionOrNull()
    if (failure != null) cancelImpl(failure)
    synchronized(this) {
      if (bodyDone && hasBody) return
      if (failure == null) finalValue = result.getOrNull()
      bodyDone = true
    }
    tryFinish()
  }

  override fun complete(): Boolean {
    synchronized(this) { if (bodyDone) return false; bodyDone = true }
    tryFinish()
    return true
  }

  override fun completeExceptionally(exception: Throwable): Boolean {
    if (isCompleted) return false
    cancelImpl(exception)
    complete()
    return true
  }

  private fun tryFinish() {
    val handlers: List<Handler>
    val cause: Throwable?
    synchronized(this) {
      if (done || !bodyDone || kids.isNotEmpty()) return
      done = true
      cause = if (cancelled) rootCause else null
      finalCause = cause
      handlers = onDone.orEmpty().toList()
      onDone = null
      onCancel = null
    }
    if (cause != null && cause !is CancellationException && !isScoped) {
      val handled = parentJob?.childFailed(cause) ?: false
      if (!handled) handleJobException(cause)
    }
    handlers.forEach { runHandler(it.fn, cause) }
    onCompleted(cause)
    parentJob?.childDone(this)
  }

  /** A failure nobody above took care of (launch hands it to the exception handler). */
  protected open fun handleJobException(exception: Throwable) {}

  protected open fun onCompleted(cause: Throwable?) {}

  private fun runHandler(fn: CompletionHandler, cause: Throwable?) {
    try { fn(cause) } catch (e: Throwable) { handleUncaught(null, e) }
  }

  override fun invokeOnCompletion(handler: CompletionHandler): DisposableHandle {
    val h = Handler(handler)
    val now: Throwable?
    synchronized(this) {
      if (!done) { onDone!!.add(h); return h }
      now = finalCause
    }
    runHandler(handler, now)
    return h
  }

  /** Runs [handler] as soon as this job is cancelled (now, if it already is). */
  internal fun invokeOnCancelling(handler: CompletionHandler): DisposableHandle {
    val h = Handler(handler)
    synchronized(this) {
      if (!cancelled && !done) { onCancel!!.add(h); return h }
      if (!cancelled) return h
    }
    runHandler(handler, getCancellationException())
    return h
  }

  override suspend fun join() {
    start()
    if (isCompleted) { coroutineContext.ensureActive(); return }
    suspendCancellableCoroutine<Unit> { c ->
      val h = invokeOnCompletion { c.resumeWith(Result.success(Unit)) }
      c.invokeOnCancellation { h.dispose() }
    }
  }

  /** Waits for completion, then returns the body's value or throws its failure. */
  protected suspend fun awaitValue(): Any? {
    join()
    val cause = synchronized(this) { finalCause }
    if (cause != null) throw cause
    return finalValue
  }

  protected fun completedValue(): Any? = synchronized(this) {
    check(done) { "This job has not completed yet" }
    finalCause?.let { throw it }
    finalValue
  }

  override fun toString(): String = "${javaClass.simpleName}{${if (done) (if (cancelled) "Cancelled" else "Completed") else if (cancelled) "Cancelling" else "Active"}}"
}

private class SupervisorJobImpl(parent: Job?) : JobImpl(parent) {
  override val isSupervisor: Boolean get() = true
}

private class CompletableDeferredImpl<T>(parent: Job?) : JobImpl(parent), CompletableDeferred<T> {
  override val handlesException: Boolean get() = true
  override fun complete(value: T): Boolean {
    synchronized(this) { if (isCompleted) return false; finalValue = value }
    return complete()
  }
  override fun completeExceptionally(exception: Throwable): Boolean = super<JobImpl>.completeExceptionally(exception)
  @Suppress("UNCHECKED_CAST")
  override suspend fun await(): T = awaitValue() as T
  @Suppress("UNCHECKED_CAST")
  override fun getCompleted(): T = completedValue() as T
}

fun Job(parent: Job? = null): CompletableJob = JobImpl(parent)

fun SupervisorJob(parent: Job? = null): CompletableJob = SupervisorJobImpl(parent)

fun <T> CompletableDeferred(parent: Job? = null): CompletableDeferred<T> = CompletableDeferredImpl(parent)

val CoroutineContext.job: Job get() = get(Job) ?: error("Current context doesn't contain Job in it: $this")

val CoroutineContext.isActive: Boolean get() = get(Job)?.isActive ?: true

fun CoroutineContext.ensureActive() { get(Job)?.ensureActive() }

fun Job.ensureActive() { if (!isActive) throw getCancellationException() }

suspend fun Job.cancelAndJoin() { cancel(); join() }

/**
 * This stub awaits each deferred in order, so a failure surfaces only after every earlier deferred
 * has finished; the library's awaitAll fails as soon as any of them fails.
 */
suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> = map { it.await() }

// ---- cancellable suspension ----

interface CancellableContinuation<in T> : Continuation<T> {
  val isActive: Boolean
  val isCompleted: Boolean
  val isCancelled: Boolean
  fun cancel(cause: Throwable? = null): Boolean
  fun invokeOnCancellation(handler: CompletionHandler)
  fun resume(value: T, onCancellation: ((cause: Throwable) -> Unit)?)
}

/** Resumes [delegate] once: with a value, or with CancellationException when the coroutine's job is cancelled first. */
internal class CancellableContinuationImpl<T>(private val delegate: Continuation<T>) : CancellableContinuation<T> {
  override val context: CoroutineContext get() = delegate.context
  private val state = AtomicInteger(0) // 0 waiting, 1 resumed, 2 cancelled
  @Volatile private var cancelHandler: CompletionHandler? = null
  @Volatile private var jobHandle: DisposableHandle? = null
  private val job = delegate.context[Job]

  override val isActive: Boolean get() = state.get() == 0
  override val isCompleted: Boolean get() = state.get() != 0
  override val isCancelled: Boolean get() = state.get() == 2

  fun initCancellability() {
    val j = job as? JobImpl ?: return
    if (state.get() != 0) return
    jobHandle = j.invokeOnCancelling { cancel(j.getCancellationException()) }
    if (state.get() != 0) jobHandle?.dispose()
  }

  fun tryResumeWith(result: Result<T>): Boolean {
    if (!state.compareAndSet(0, 1)) return false
    jobHandle?.dispose()
    val j = job
    if (result.isSuccess && j != null && j.isCancelled) {
      delegate.resumeWith(Result.failure(j.getCancellationException()))
    } else {
      delegate.resumeWith(result)
    }
    return true
  }

  override fun resumeWith(result: Result<T>) { tryResumeWith(result) }

  override fun resume(value: T, onCancellation: ((cause: Throwable) -> Unit)?) {
    // This stub passes onCancellation a new CancellationException rather than the cause that
    // cancelled the continuation, which is what the library passes.
    if (!tryResumeWith(Result.success(value)) && onCancellation != null && isCancelled) onCancellation(CancellationException())
  }

  override fun cancel(cause: Throwable?): Boolean {
    if (!state.compareAndSet(0, 2)) return false
    jobHandle?.dispose()
    val ce = cause as? CancellationException ?: JobCancellationException("Continuation was cancelled", cause, job)
    cancelHandler?.let { try { it(ce) } catch (e: Throwable) { handleUncaught(context, e) } }
    delegate.resumeWith(Result.failure(ce))
    return true
  }

  override fun invokeOnCancellation(handler: CompletionHandler) {
    // A second call here silently replaces the earlier handler; the library throws
    // IllegalStateException when a handler is already registered.
    cancelHandler = handler
    if (state.get() == 2) handler(job?.getCancellationException() ?: CancellationException())
  }
}

suspend fun <T> suspendCancellableCoroutine(block: (CancellableContinuation<T>) -> Unit): T =
  suspendCoroutine { c ->
    val cc = CancellableContinuationImpl(c)
    // This stub runs block before initCancellability hooks the job's cancellation, so inside block
    // a continuation whose job is already cancelled still reads as active; the library hooks
    // cancellation first, so there it is already cancelled when block runs.
    block(cc)
    cc.initCancellability()
  }

/** Hands a failure nobody took care of to the thread's uncaught-exception handler. */
@Suppress("UNUSED_PARAMETER")
internal fun handleUncaught(context: CoroutineContext?, exception: Throwable) {
  val t = Thread.currentThread()
  // This stub ignores the context and any CoroutineExceptionHandler in it; the library tries that
  // handler before falling back to the thread's uncaught-exception handler.
  t.uncaughtExceptionHandler?.uncaughtException(t, exception) ?: exception.printStackTrace()
}

data class CoroutineName(val name: String) : AbstractCoroutineContextElement(CoroutineName) {
  companion object Key : CoroutineContext.Key<CoroutineName>
  override fun toString(): String = "CoroutineName($name)"
}
