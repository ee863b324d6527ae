// Stand-in for the rd framework (not rebuilt): a protocol holding its extension models (created on first use), and its models.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import kotlin.reflect.KClass

interface IProtocol {
  val name: String
  val lifetime: Lifetime
  val scheduler: IScheduler
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
}

interface IRdDynamic {
  val protocol: IProtocol?
}

/** Runs queued work at once, on the calling thread. */
object ImmediateScheduler : IScheduler {
  override fun queue(action: () -> Unit) = action()
  override val isActive: Boolean get() = true
}

/**
 * It has no wire, serializers or identities, unlike rd's Protocol, so its entities reach no other
 * process.
 */
open class Protocol(override val name: String, override val lifetime: Lifetime = LifetimeDefinition(),
                    override val scheduler: IScheduler = ImmediateScheduler) : IProtocol {
  private val extensions = HashMap<KClass<*>, Any>()
  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    synchronized(extensions) { @Suppress("UNCHECKED_CAST") (extensions.getOrPut(clazz, create) as T) }
}
