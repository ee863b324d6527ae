// Stand-in for the rd framework (not rebuilt): a map entry that is removed when its lifetime ends.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap

fun <K : Any, V : Any> IMutableViewableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  if (lifetime.onTerminationIfAlive { if (get(key) === value) remove(key) }) put(key, value)
}
