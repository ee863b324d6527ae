// Stand-in for the maker's coroutines library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.coroutines.channels

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

enum class BufferOverflow { SUSPEND, DROP_OLDEST, DROP_LATEST }

class ClosedSendChannelException(message: String?) : IllegalStateException(message)
class ClosedReceiveChannelException(message: String?) : NoSuchElementException(message)

/** The outcome of a non-suspending channel operation: a value, a failure (full/empty), or closed with a cause. */
class ChannelResult<out T> internal constructor(private val holder: Any?) {
  internal class Failed { override fun toString() = "Failed" }
  internal class Closed(val cause: Throwable?) { override fun toString() = "Closed($cause)" }

  val isSuccess: Boolean get() = holder !is Failed && holder !is Closed
  val isClosed: Boolean get() = holder is Closed
  @Suppress("UNCHECKED_CAST")
  fun getOrNull(): T? = if (isSuccess) holder as T else null
  fun exceptionOrNull(): Throwable? = (holder as? Closed)?.cause
  override fun toString(): String = if (isSuccess) "Value($holder)" else holder.toString()

  companion object {
    private val failed = Failed()
    fun <E> success(value: E): ChannelResult<E> = ChannelResult(value)
    fun <E> failure(): ChannelResult<E> = ChannelResult(failed)
    fun <E> closed(cause: Throwable?): ChannelResult<E> = ChannelResult(Closed(cause))
  }
}

interface SendChannel<in E> {
  suspend fun send(element: E)
  fun trySend(element: E): ChannelResult<Unit>
  fun close(cause: Throwable? = null): Boolean
  fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
}

interface ChannelIterator<out E> {
  suspend operator fun hasNext(): Boolean
  operator fun next(): E
}

interface ReceiveChannel<out E> {
  val isClosedForReceive: Boolean
  suspend fun receive(): E
  operator fun iterator(): ChannelIterator<E>
  fun cancel(cause: CancellationException? = null)
}

interface Channel<E> : SendChannel<E>, ReceiveChannel<E> {
  companion object Factory {
    const val UNLIMITED: Int = Int.MAX_VALUE
    const val RENDEZVOUS: Int = 0
    const val CONFLATED: Int = -1
    const val BUFFERED: Int = -2
  }
}

/**
 * This stub takes no onUndeliveredElement argument, which the library's factory accepts, so
 * elements dropped by overflow or by cancel are discarded without notice.
 */
fun <E> Channel(capacity: Int = Channel.RENDEZVOUS, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Channel<E> =
  ChannelImpl(capacity, onBufferOverflow)

interface ProducerScope<in E> : CoroutineScope, SendChannel<E> {
  val channel: SendChannel<E>
}

/** A lock-guarded buffer with queues of suspended senders and receivers. */
internal class ChannelImpl<E>(capacity: Int, overflow: BufferOverflow) : Channel<E> {
  /**
   * This stub quietly treats CONFLATED with a non-SUSPEND overflow as DROP_OLDEST; the library
   * rejects that pair with IllegalArgumentException.
   */
  private val overflow = if (capacity == Channel.CONFLATED) BufferOverflow.DROP_OLDEST else overflow
  /**
   * This stub uses a negative capacity other than CONFLATED or BUFFERED as it is, so every offer
   * takes the overflow path; the library rejects such a capacity with IllegalArgumentException.
   */
  private val cap = when (capacity) {
    Channel.CONFLATED -> 1
    Channel.BUFFERED -> 64
    Channel.RENDEZVOUS -> if (this.overflow == BufferOverflow.SUSPEND) 0 else 1
    else -> capacity
  }
  private val buffer = ArrayDeque<E>()
  private val senders = ArrayDeque<Pair<E, CancellableContinuationImpl<Unit>>>()
  private val receivers = ArrayDeque<CancellableContinuationImpl<Any?>>()
  private var closed = false
  private var closeCause: Throwable? = null
  private var closeHandler: ((Throwable?) -> Unit)? = null

  private object Queued
  private object Full
  private object Empty
  private class ClosedToken(val cause: Throwable?)

  override val isClosedForReceive: Boolean get() = synchronized(this) { closed && buffer.isEmpty() && senders.isEmpty() }

  /** Delivers or buffers [e]; returns Unit, [Full] (no waiter given), [Queued] (waiter parked) or a [ClosedToken]. */
  private fun offer(e: E, waiter: CancellableContinuationImpl<Unit>?): Any {
    while (true) {
      var receiver: CancellableContinuationImpl<Any?>? = null
      synchronized(this) {
        if (closed) return ClosedToken(closeCause)
        while (receivers.isNotEmpty()) {
          val r = receivers.removeFirst()
          if (r.isActive) { receiver = r; break }
        }
        if (receiver == null) {
          if (buffer.size < cap) buffer.addLast(e)
          else when (overflow) {
            BufferOverflow.DROP_OLDEST -> { buffer.removeFirst(); buffer.addLast(e) }
            BufferOverflow.DROP_LATEST -> {}
            BufferOverflow.SUSPEND -> {
              if (waiter == null) return Full
              senders.addLast(e to waiter)
              return Queued
            }
          }
          return Unit
        }
      }
      if (receiver!!.tryResumeWith(Result.success(e))) return Unit
    }
  }

  /** Takes the next element, or returns [Empty] (parking [waiter] if given) or a [ClosedToken]. */
  private fun poll(waiter: CancellableContinuationImpl<Any?>?): Any? {
    var sender: CancellableContinuationImpl<Unit>? = null
    val result: Any?
    synchronized(this) {
      result = if (buffer.isNotEmpty()) {
        val e = buffer.removeFirst()
        while (senders.isNotEmpty()) {
          val (se, sc) = senders.removeFirst()
          if (sc.isActive) { buffer.addLast(se); sender = sc; break }
        }
        e
      } else {
        var taken: Any? = Empty
        while (senders.isNotEmpty()) {
          val (se, sc) = senders.removeFirst()
          if (sc.isActive) { taken = se; sender = sc; break }
        }
        when {
          taken !== Empty -> taken
          closed -> ClosedToken(closeCause)
          else -> { if (waiter != null) receivers.addLast(waiter); Empty }
        }
      }
    }
    sender?.tryResumeWith(Result.success(Unit))
    return result
  }

  private fun sendException(cause: Throwable?) = cause ?: ClosedSendChannelException("Channel was closed")
  private fun receiveException(cause: Throwable?) = cause ?: ClosedReceiveChannelException("Channel was closed")

  override suspend fun send(element: E) {
    val r = offer(element, null)
    if (r === Unit) return
    if (r is ClosedToken) throw sendException(r.cause)
    suspendCancellableCoroutine<Unit> { c ->
      val cc = c as CancellableContinuationImpl<Unit>
      when (val again = offer(element, cc)) {
        Unit -> cc.resumeWith(Result.success(Unit))
        is ClosedToken -> cc.resumeWith(Result.failure(sendException(again.cause)))
        else -> cc.invokeOnCancellation { synchronized(this) { senders.removeAll { it.second === cc } } }
      }
    }
  }

  override fun trySend(element: E): ChannelResult<Unit> = when (val r = offer(element, null)) {
    Unit -> ChannelResult.success(Unit)
    is ClosedToken -> ChannelResult.closed(sendException(r.cause).takeIf { r.cause != null })
    else -> ChannelResult.failure()
  }

  private suspend fun receiveAny(): Any? {
    val r = poll(null)
    if (r !== Empty) return r
    return suspendCancellableCoroutine<Any?> { c ->
      @Suppress("UNCHECKED_CAST") val cc = c as CancellableContinuationImpl<Any?>
      val again = poll(cc)
      if (again !== Empty) cc.resumeWith(Result.success(again))
      else cc.invokeOnCancellation { synchronized(this) { receivers.remove(cc) } }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun receive(): E {
    val r = receiveAny()
    if (r is ClosedToken) throw receiveException(r.cause)
    return r as E
  }

  override fun close(cause: Throwable?): Boolean {
    val waiting: List<CancellableContinuationImpl<Any?>>
    val handler: ((Throwable?) -> Unit)?
    synchronized(this) {
      if (closed) return false
      closed = true
      closeCause = cause
      waiting = receivers.toList()
      receivers.clear()
      handler = closeHandler
    }
    waiting.forEach { it.tryResumeWith(Result.success(ClosedToken(cause))) }
    handler?.invoke(cause)
    return true
  }

  override fun invokeOnClose(handler: (cause: Throwable?) -> Unit) {
    val now = synchronized(this) {
      check(closeHandler == null) { "Another handler was already registered" }
      closeHandler = handler
      closed
    }
    if (now) handler(closeCause)
  }

  override fun cancel(cause: CancellationException?) {
    val ce = cause ?: CancellationException("Channel was cancelled")
    close(ce)
    val parked = synchronized(this) { buffer.clear(); senders.toList().also { senders.clear() } }
    parked.forEach { it.second.tryResumeWith(Result.failure(ce)) }
  }

  override fun iterator(): ChannelIterator<E> = object : ChannelIterator<E> {
    private var next: Any? = Empty
    override suspend fun hasNext(): Boolean {
      val r = receiveAny()
      if (r is ClosedToken) { if (r.cause != null) throw r.cause; return false }
      next = r
      return true
    }
    @Suppress("UNCHECKED_CAST")
    override fun next(): E {
      val r = next
      check(r !== Empty) { "'hasNext' should be called prior to 'next' invocation" }
      next = Empty
      return r as E
    }
  }
}

inline fun <E, R> ReceiveChannel<E>.consume(block: ReceiveChannel<E>.() -> R): R {
  var cause: Throwable? = null
  try {
    return block()
  } catch (e: Throwable) {
    cause = e
    throw e
  } finally {
    cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed").apply { initCause(it) } })
  }
}

suspend inline fun <E> ReceiveChannel<E>.consumeEach(action: (E) -> Unit) = consume { for (e in this) action(e) }
