// Stand-in for the maker's coroutines library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.coroutines.flow

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.time.Duration

interface Flow<out T> {
  suspend fun collect(collector: FlowCollector<T>)
}

fun interface FlowCollector<in T> {
  suspend fun emit(value: T)
}

/**
 * This builder is internal here and does no context-preservation check, while the library's public
 * flow builder throws IllegalStateException when emit is called from another coroutine context.
 */
internal fun <T> flow(block: suspend FlowCollector<T>.() -> Unit): Flow<T> = object : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) = collector.block()
}

fun <T> Iterable<T>.asFlow(): Flow<T> = flow { forEach { emit(it) } }

interface SharedFlow<out T> : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>): Nothing
}

interface MutableSharedFlow<T> : SharedFlow<T>, FlowCollector<T> {
  fun tryEmit(value: T): Boolean
}

interface StateFlow<out T> : SharedFlow<T> {
  val value: T
}

interface MutableStateFlow<T> : StateFlow<T>, MutableSharedFlow<T> {
  override var value: T
  fun compareAndSet(expect: T, update: T): Boolean
}

fun <T> MutableStateFlow(value: T): MutableStateFlow<T> = StateFlowImpl(value)

/**
 * extraBufferCapacity and onBufferOverflow are ignored here: emit never suspends, each collector's
 * queue is unlimited and tryEmit always returns true, whereas the library suspends emit or returns
 * false from tryEmit when there are collectors and no buffer space.
 */
fun <T> MutableSharedFlow(replay: Int = 0, extraBufferCapacity: Int = 0, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): MutableSharedFlow<T> =
  SharedFlowImpl(replay)

/** Holds one value; collectors get the current value and then each new one that differs (by equals), conflated. */
private class StateFlowImpl<T>(initial: T) : MutableStateFlow<T> {
  private var current: T = initial
  private var version = 0L
  private val waiters = ArrayList<CancellableContinuation<Unit>>()

  override var value: T
    get() = synchronized(this) { current }
    set(v) { set(v, false, null) }

  private fun set(v: T, checkExpect: Boolean, expect: T?): Boolean {
    val wake: List<CancellableContinuation<Unit>>
    synchronized(this) {
      if (checkExpect && current != expect) return false
      if (current == v) return true
      current = v
      version++
      wake = waiters.toList()
      waiters.clear()
    }
    wake.forEach { it.resume(Unit) }
    return true
  }

  override fun compareAndSet(expect: T, update: T): Boolean = set(update, true, expect)
  override fun tryEmit(value: T): Boolean { this.value = value; return true }
  override suspend fun emit(value: T) { this.value = value }

  override suspend fun collect(collector: FlowCollector<T>): Nothing {
    var last: Any? = NONE
    while (true) {
      val (v, ver) = synchronized(this) { current to version }
      if (last === NONE || last != v) { collector.emit(v); last = v }
      suspendCancellableCoroutine<Unit> { c ->
        val changed = synchronized(this) { if (version != ver) true else { waiters.add(c); false } }
        if (changed) c.resume(Unit) else c.invokeOnCancellation { synchronized(this) { waiters.remove(c) } }
      }
    }
  }
}

/** Broadcasts each value to every collector present (each has its own queue); new collectors first get the last [replay] values. */
private class SharedFlowImpl<T>(private val replay: Int) : MutableSharedFlow<T> {
  private val cache = ArrayDeque<T>()
  private val subscribers = LinkedHashSet<Channel<T>>()

  override fun tryEmit(value: T): Boolean {
    synchronized(this) {
      if (replay > 0) { cache.addLast(value); while (cache.size > replay) cache.removeFirst() }
      subscribers.forEach { it.trySend(value) }
    }
    return true
  }

  override suspend fun emit(value: T) { tryEmit(value) }

  override suspend fun collect(collector: FlowCollector<T>): Nothing {
    val queue = Channel<T>(Channel.UNLIMITED)
    synchronized(this) { cache.forEach { queue.trySend(it) }; subscribers.add(queue) }
    try {
      while (true) collector.emit(queue.receive())
    } finally {
      synchronized(this) { subscribers.remove(queue) }
    }
  }
}

private class ReadonlyStateFlow<T>(private val flow: StateFlow<T>) : StateFlow<T> by flow
private class ReadonlySharedFlow<T>(private val flow: SharedFlow<T>) : SharedFlow<T> by flow

fun <T> MutableStateFlow<T>.asStateFlow(): StateFlow<T> = ReadonlyStateFlow(this)
fun <T> MutableSharedFlow<T>.asSharedFlow(): SharedFlow<T> = ReadonlySharedFlow(this)

inline fun <T> MutableStateFlow<T>.update(function: (T) -> T) {
  while (true) {
    val prev = value
    if (compareAndSet(prev, function(prev))) return
  }
}

private object NONE
private class Box<T>(val value: T)

/** Stops a collection early (first, take). */
private class AbortFlowException(val owner: Any) : CancellationException("Flow was aborted, no more elements needed")

fun <T, R> Flow<T>.map(transform: suspend (T) -> R): Flow<R> = flow { collect { emit(transform(it)) } }

fun <T> Flow<T>.filter(predicate: suspend (T) -> Boolean): Flow<T> = flow { collect { if (predicate(it)) emit(it) } }
fun <T : Any> Flow<T?>.filterNotNull(): Flow<T> = flow { collect { if (it != null) emit(it) } }

fun <T> Flow<T>.take(count: Int): Flow<T> {
  require(count > 0) { "Requested element count $count should be positive" }
  return flow {
    val owner = Any()
    var n = 0
    try {
      this@take.collect { emit(it); if (++n == count) throw AbortFlowException(owner) }
    } catch (e: AbortFlowException) {
      if (e.owner !== owner) throw e
    }
  }
}

suspend fun <T> Flow<T>.first(): T = first { true }

@Suppress("UNCHECKED_CAST")
suspend fun <T> Flow<T>.first(predicate: suspend (T) -> Boolean): T {
  val r = firstOrNone(predicate)
  if (r === NONE) throw NoSuchElementException("Expected at least one element matching the predicate")
  return r as T
}

private suspend fun <T> Flow<T>.firstOrNone(predicate: suspend (T) -> Boolean): Any? {
  var result: Any? = NONE
  val owner = Any()
  try {
    collect { if (predicate(it)) { result = it; throw AbortFlowException(owner) } }
  } catch (e: AbortFlowException) {
    if (e.owner !== owner) throw e
  }
  return result
}

/** Each new value cancels the action still running for the previous one. */
suspend fun <T> Flow<T>.collectLatest(action: suspend (value: T) -> Unit) {
  coroutineScope {
    var job: Job? = null
    collect { v ->
      job?.cancelAndJoin()
      job = launch(start = CoroutineStart.UNDISPATCHED) { action(v) }
    }
  }
}

/** Passes on a value only once [timeoutMillis] has gone by with no newer one; the last value is passed on when the flow ends. */
@FlowPreview
fun <T> Flow<T>.debounce(timeoutMillis: (T) -> Long): Flow<T> = flow {
  coroutineScope {
    val ready = Channel<Any?>(Channel.UNLIMITED)
    val slot = AtomicReference<Any?>(NONE)
    launch {
      var timer: Job? = null
      try {
        this@debounce.collect { v ->
          timer?.cancel()
          val mine = Box(v)
          slot.set(mine)
          val t = timeoutMillis(v)
          timer = launch {
            // A negative timeout acts as zero here, while the library's debounce throws
            // IllegalArgumentException for a negative timeout.
            if (t > 0) delay(t)
            if (slot.compareAndSet(mine, NONE)) ready.send(v)
          }
        }
        timer?.cancelAndJoin()
        val pending = slot.getAndSet(NONE)
        if (pending is Box<*>) ready.send(pending.value)
        ready.close()
      } catch (e: Throwable) {
        ready.close(e)
        throw e
      }
    }
    @Suppress("UNCHECKED_CAST")
    for (v in ready) emit(v as T)
  }
}

@FlowPreview
fun <T> Flow<T>.debounce(timeoutMillis: Long): Flow<T> = debounce { timeoutMillis }

@FlowPreview
fun <T> Flow<T>.debounce(timeout: Duration): Flow<T> = debounce { timeout.inWholeMilliseconds }

/** A flow whose [block] sends values from callbacks; it runs until [awaitClose] returns (the collector stops or the channel is closed). */
fun <T> callbackFlow(block: suspend ProducerScope<T>.() -> Unit): Flow<T> = flow {
  coroutineScope {
    val channel = Channel<T>(Channel.BUFFERED)
    val producer = launch {
      val scope = object : ProducerScope<T>, SendChannel<T> by channel {
        override val coroutineContext = this@launch.coroutineContext
        override val channel: SendChannel<T> get() = channel
      }
      // A block that returns without calling awaitClose just ends the flow here; the library
      // throws IllegalStateException asking for awaitClose.
      try { scope.block(); channel.close() } catch (e: Throwable) { channel.close(e); throw e }
    }
    try {
      for (v in channel) emit(v)
    } finally {
      producer.cancel()
    }
  }
}

suspend fun ProducerScope<*>.awaitClose(block: () -> Unit = {}) {
  try {
    suspendCancellableCoroutine<Unit> { c -> invokeOnClose { c.resume(Unit) } }
  } finally {
    block()
  }
}
