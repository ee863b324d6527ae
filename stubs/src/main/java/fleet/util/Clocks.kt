// Stand-in for the maker's kernel utilities (not rebuilt): vector clocks (a counter per replica) and the context that turns causality off.
package fleet.util

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** A vector clock as it travels: the counter of each replica that has one. */
data class CompressedVectorClock(val clock: Map<String, Long>) {
  companion object {
    fun serializer(): kotlinx.serialization.KSerializer<CompressedVectorClock> = kotlinx.serialization.serializer()
  }
}

/** A vector clock. */
data class VectorClock(val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock.filterValues { it > 0 })
}

/** In its context, calls carry no clock. */
object WithoutCausalityContextElement : AbstractCoroutineContextElement(WithoutCausalityContextElement), CoroutineContext.Key<WithoutCausalityContextElement>
