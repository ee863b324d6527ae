// Stand-in for the rd framework (not rebuilt): signals, properties and viewable collections whose listeners fire and unsubscribe with their lifetimes.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.CopyOnWriteArrayList

interface ISource<out T> { fun advise(lifetime: Lifetime, handler: (T) -> Unit) }
interface ISignal<T> : ISource<T> { fun fire(value: T) }
interface IScheduler { fun queue(action: () -> Unit); val isActive: Boolean get() = true }

open class Signal<T> : ISignal<T> {
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    listeners.add(handler); lifetime.onTermination { listeners.remove(handler) }
  }
  override fun fire(value: T) { for (l in listeners) l(value) }
}
fun ISignal<Unit>.fire() = fire(Unit)

interface IPropertyView<out T> : ISource<T> {
  val change: ISource<T>
  val value: T
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) { if (lifetime.isAlive) { change.advise(lifetime, handler); handler(value) } }
}
interface IProperty<T> : IPropertyView<T> { override var value: T; fun set(newValue: T) { value = newValue } }

open class Property<T>(initial: T) : IProperty<T> {
  override val change = Signal<T>()
  @Volatile private var v: T = initial
  override var value: T
    get() = v
    set(newValue) { if (v != newValue) { v = newValue; change.fire(newValue) } }
}

/** A property that may have no value yet: listeners get the value once it is set. */
interface IOptPropertyView<out T : Any> : ISource<T> { val change: ISource<T>; val valueOrNull: T? }
open class OptProperty<T : Any>(initial: T? = null) : IOptPropertyView<T> {
  override val change = Signal<T>()
  @Volatile final override var valueOrNull: T? = initial; private set
  val value: T get() = valueOrNull ?: throw IllegalStateException("Not initialized")
  fun set(newValue: T) { if (valueOrNull != newValue) { valueOrNull = newValue; change.fire(newValue) } }
  fun hasValue() = valueOrNull != null
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) { if (lifetime.isAlive) { change.advise(lifetime, handler); valueOrNull?.let(handler) } }
}
fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

fun <T, R> IPropertyView<T>.map(f: (T) -> R): IPropertyView<R> {
  val source = this
  return object : IPropertyView<R> {
    override val change = object : ISource<R> { override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.change.advise(lifetime) { handler(f(it)) } }
    override val value: R get() = f(source.value)
  }
}

/** Listens until [handler] returns true. */
fun <T> ISource<T>.adviseUntil(lifetime: Lifetime, handler: (T) -> Boolean) {
  val nested = LifetimeDefinition(lifetime)
  advise(nested) { if (nested.isAlive && handler(it)) nested.terminate() }
}
fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) = adviseUntil(lifetime) { handler(it); true }
fun <T : Any> ISource<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) = advise(lifetime) { if (it != null) handler(it) }

/** Runs [handler] with a lifetime for every non-null value, terminating it when the value changes. */
fun <T : Any> ISource<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var current: LifetimeDefinition? = null
  advise(lifetime) { v ->
    current?.terminate(); current = null
    if (v != null) { val def = LifetimeDefinition(lifetime); current = def; handler(def, v) }
  }
}

// Viewable map
sealed class MapEvent<K, V>(val key: K) {
  class Add<K, V>(key: K, val newValue: V) : MapEvent<K, V>(key)
  class Remove<K, V>(key: K, val oldValue: V) : MapEvent<K, V>(key)
  class Update<K, V>(key: K, val oldValue: V, val newValue: V) : MapEvent<K, V>(key)
  val newValueOpt: V? get() = when (this) { is Add -> newValue; is Update -> newValue; is Remove -> null }
  val oldValueOpt: V? get() = when (this) { is Remove -> oldValue; is Update -> oldValue; is Add -> null }
}
interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<MapEvent<K, V>> {
  val change: ISource<MapEvent<K, V>>
  /** Runs [handler] for every entry with a lifetime that ends when the entry is removed or replaced. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val entries = HashMap<K, LifetimeDefinition>()
    advise(lifetime) { e ->
      entries.remove(e.key)?.terminate()
      val v = e.newValueOpt ?: return@advise
      val def = LifetimeDefinition(lifetime); entries[e.key] = def; handler(def, e.key, v)
    }
  }
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) =
    view(lifetime) { lt: Lifetime, k: K, v: V -> handler(lt, java.util.AbstractMap.SimpleImmutableEntry(k, v)) }
}
interface IMutableViewableMap<K : Any, V : Any> : IViewableMap<K, V>, MutableMap<K, V>

open class ViewableMap<K : Any, V : Any>(private val storage: MutableMap<K, V> = LinkedHashMap()) : IMutableViewableMap<K, V>, MutableMap<K, V> by storage {
  override val change = Signal<MapEvent<K, V>>()
  override fun advise(lifetime: Lifetime, handler: (MapEvent<K, V>) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    for ((k, v) in storage.entries.toList()) handler(MapEvent.Add(k, v))
  }
  override fun put(key: K, value: V): V? {
    val old = storage.put(key, value)
    if (old == null) change.fire(MapEvent.Add(key, value)) else if (old != value) change.fire(MapEvent.Update(key, old, value))
    return old
  }
  override fun putAll(from: Map<out K, V>) { from.forEach { (k, v) -> put(k, v) } }
  override fun remove(key: K): V? = storage.remove(key)?.also { change.fire(MapEvent.Remove(key, it)) }
  override fun clear() { storage.keys.toList().forEach { remove(it) } }
}

// Viewable list
sealed class IViewableListEvent<T>(val index: Int) {
  class Add<T>(index: Int, val newValue: T) : IViewableListEvent<T>(index)
  class Remove<T>(index: Int, val oldValue: T) : IViewableListEvent<T>(index)
}
interface IViewableList<T : Any> : List<T>, ISource<IViewableListEvent<T>> {
  val change: ISource<IViewableListEvent<T>>
  /** Runs [handler] for every element with a lifetime that ends when the element is removed. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val entries = ArrayList<LifetimeDefinition>()
    advise(lifetime) { e ->
      when (e) {
        is IViewableListEvent.Add -> { val def = LifetimeDefinition(lifetime); entries.add(e.index, def); handler(def, e.index, e.newValue) }
        is IViewableListEvent.Remove -> entries.removeAt(e.index).terminate()
      }
    }
  }
}
interface IMutableViewableList<T : Any> : IViewableList<T>, MutableList<T>
/**
 * set, and every other mutator not overridden below, changes the storage without firing any event,
 * so advisers and view lifetimes never hear of that change. rd's ViewableList fires an update
 * event for set.
 */
open class ViewableList<T : Any>(private val storage: MutableList<T> = ArrayList()) : IMutableViewableList<T>, MutableList<T> by storage {
  override val change = Signal<IViewableListEvent<T>>()
  override fun advise(lifetime: Lifetime, handler: (IViewableListEvent<T>) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler); storage.toList().forEachIndexed { i, v -> handler(IViewableListEvent.Add(i, v)) }
  }
  override fun add(element: T): Boolean { storage.add(element); change.fire(IViewableListEvent.Add(storage.size - 1, element)); return true }
  override fun add(index: Int, element: T) { storage.add(index, element); change.fire(IViewableListEvent.Add(index, element)) }
  override fun addAll(elements: Collection<T>): Boolean { elements.forEach { add(it) }; return elements.isNotEmpty() }
  override fun removeAt(index: Int): T = storage.removeAt(index).also { change.fire(IViewableListEvent.Remove(index, it)) }
  override fun remove(element: T): Boolean { val i = storage.indexOf(element); if (i < 0) return false; removeAt(i); return true }
  override fun clear() { while (storage.isNotEmpty()) removeAt(storage.size - 1) }
}

/** A value that may be absent (the previous value before the first change). */
sealed class Maybe<out T> {
  object None : Maybe<Nothing>()
  class Just<out T>(val value: T) : Maybe<T>()
  val asNullable: T? get() = (this as? Just<T>)?.value
}

/** Listens with the previous value too ([Maybe.None] the first time). */
fun <T> ISource<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
  var prev: Maybe<T> = Maybe.None
  advise(lifetime) { cur -> handler(prev, cur); prev = Maybe.Just(cur) }
}

