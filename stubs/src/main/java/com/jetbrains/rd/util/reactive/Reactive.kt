// Stand-in for the rd framework (not rebuilt): reactive sources and properties.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

interface IScheduler {
  fun queue(action: () -> Unit)
  val isActive: Boolean
}

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(newValue: T) {
    value = newValue
  }
}

open class Signal<T> : ISource<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  fun fire(value: T) = handlers.forEach { it(value) }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.onTerminationIfAlive { handlers.remove(handler) }) return
    handlers.add(handler)
  }
}

/** Keeps a value, tells every change to its subscribers; a new subscriber gets the current value at once. */
open class Property<T>(defaultValue: T) : IProperty<T> {
  private val signal = Signal<T>()
  @Volatile
  private var current: T = defaultValue

  override val change: ISource<T> get() = signal

  override var value: T
    get() = current
    set(newValue) {
      synchronized(this) {
        if (current == newValue) return
        current = newValue
      }
      signal.fire(newValue)
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    signal.advise(lifetime, handler)
    if (lifetime.status == com.jetbrains.rd.util.lifetime.LifetimeStatus.Alive) handler(current)
  }
}

sealed class Maybe<out T> {
  object None : Maybe<Nothing>()
  class Just<out T>(val value: T) : Maybe<T>()

  val asNullable: T? get() = (this as? Just<T>)?.value
}

fun <T> ISource<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
  var prev: Maybe<T> = Maybe.None
  advise(lifetime) { cur ->
    handler(prev, cur)
    prev = Maybe.Just(cur)
  }
}

fun <T : Any> ISource<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) = advise(lifetime) { if (it != null) handler(it) }
