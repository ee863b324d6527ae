// Stand-in for the rd framework (not rebuilt): protocol entities without a wire; a call runs the handler set on the same entity.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CompletableFuture

/** The pending result of a call. */
open class RdTask<T> : com.jetbrains.rd.framework.IRdTask<T> {
  /** How the call ended, told once it has (at once when it already has). */
  override val result: com.jetbrains.rd.util.reactive.ISource<com.jetbrains.rd.framework.RdTaskResult<T>> =
    object : com.jetbrains.rd.util.reactive.ISource<com.jetbrains.rd.framework.RdTaskResult<T>> {
      override fun advise(lifetime: Lifetime, handler: (com.jetbrains.rd.framework.RdTaskResult<T>) -> Unit) {
        future.whenComplete { v, e ->
          if (!lifetime.isAlive) return@whenComplete
          handler(when (e) {
            null -> com.jetbrains.rd.framework.RdTaskResult.Success(v)
            is java.util.concurrent.CancellationException -> com.jetbrains.rd.framework.RdTaskResult.Cancelled
            else -> com.jetbrains.rd.framework.RdTaskResult.Fault((e as? java.util.concurrent.CompletionException)?.cause ?: e)
          })
        }
      }
    }
  val future = CompletableFuture<T>()
  fun set(value: T) { future.complete(value) }
  fun setCancelled() { future.cancel(false) }
  fun fault(error: Throwable) { future.completeExceptionally(error) }
  val isDone get() = future.isDone
  suspend fun await(): T {
    val d = CompletableDeferred<T>()
    future.whenComplete { v, e -> if (e != null) d.completeExceptionally(e) else d.complete(v) }
    return d.await()
  }
  companion object {
    @JvmStatic fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
    @JvmStatic fun <T> faulted(error: Throwable): RdTask<T> = RdTask<T>().also { it.fault(error) }
  }
}

class RdCall<TReq, TRes> {
  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null
  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) { this.handler = handler }
  /**
   * Both schedulers are ignored, and start runs the handler on the caller's thread; rd runs the
   * handler on handlerScheduler.
   */
  fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) { this.handler = handler }
  fun setSync(handler: (Lifetime, TReq) -> TRes) = set { lt, r -> RdTask.fromResult(handler(lt, r)) }
  fun setSuspend(handler: suspend (Lifetime, TReq) -> TRes) = set { lt, r ->
    val task = RdTask<TRes>()
    CoroutineScope(Dispatchers.Default).launch {
      try { task.set(handler(lt, r)) } catch (e: Throwable) { task.fault(e) }
    }
    task
  }
  val isBound get() = handler != null
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> =
    (handler ?: throw IllegalStateException("No handler is set for this call")).invoke(lifetime, request)
  fun start(request: TReq): RdTask<TRes> = start(Lifetime.Eternal, request)
  fun sync(request: TReq): TRes = start(request).future.get()
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = start(lifetime, request).await()
  suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)
}

/**
 * These only notify listeners in this process; rd's entities, once bound to a protocol, also sync
 * with the other side.
 */
open class RdSignal<T> : Signal<T>()
open class RdProperty<T>(initial: T) : Property<T>(initial)
open class RdOptionalProperty<T : Any>(initial: T? = null) : OptProperty<T>(initial)
open class RdMap<K : Any, V : Any> : ViewableMap<K, V>()
open class RdList<T : Any> : ViewableList<T>()

/** A call answered synchronously by the handler set on it. */
class RdEndpoint<TReq, TRes> {
  private var handler: ((TReq) -> TRes)? = null
  fun set(handler: (TReq) -> TRes) { this.handler = handler }
  fun sync(request: TReq): TRes = (handler ?: throw IllegalStateException("No handler is set for this endpoint")).invoke(request)
}
