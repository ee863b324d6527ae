// Stand-in for the rd framework (not rebuilt): a protocol holding its extension models (created on first use).
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import kotlin.reflect.KClass

interface IProtocol {
  val name: String
  val lifetime: Lifetime
  /** Where the protocol's messages are handled. */
  val scheduler: IScheduler
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
}

open class Protocol(
  override val name: String,
  override val lifetime: Lifetime = LifetimeDefinition(),
  override val scheduler: IScheduler = SynchronousScheduler,
) : IProtocol {
  private val extensions = HashMap<KClass<*>, Any>()
  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    synchronized(extensions) { @Suppress("UNCHECKED_CAST") (extensions.getOrPut(clazz, create) as T) }
}

/** Runs queued actions at once, on the calling thread. */
object SynchronousScheduler : IScheduler {
  override fun queue(action: () -> Unit) = action()
}

/** A model that may be bound to a protocol. */
interface IRdDynamic {
  val protocol: IProtocol?
}
