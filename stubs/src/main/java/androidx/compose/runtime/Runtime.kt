// Stand-in for Compose (the maker's UI toolkit, not rebuilt): composable functions run once into Swing components (no recomposition);
// state is a plain holder.
@file:JvmName("RuntimeKt")
package androidx.compose.runtime

import kotlin.reflect.KProperty

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.BINARY)
annotation class Composable

interface State<T> { val value: T }

class MutableState<T>(override var value: T) : State<T>

fun <T> mutableStateOf(value: T): MutableState<T> = MutableState(value)

operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value
operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) { this.value = value }

/**
 * remember runs the calculation on every call and ignores keys, unlike Compose, which keeps the
 * value across recompositions until a key changes.
 */
inline fun <T> remember(calculation: () -> T): T = calculation()
inline fun <T> remember(key1: Any?, key2: Any?, key3: Any?, calculation: () -> T): T = calculation()

/** Where composables put their components: the container being filled on this thread. */
object Composer {
  private val current = ThreadLocal<java.awt.Container?>()

  fun emit(component: java.awt.Component) { current.get()?.add(component) }

  fun <T : java.awt.Container> into(container: T, content: () -> Unit): T {
    val previous = current.get()
    current.set(container)
    try { content() } finally { current.set(previous) }
    return container
  }
}
