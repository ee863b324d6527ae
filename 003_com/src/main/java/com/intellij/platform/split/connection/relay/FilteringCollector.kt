/*
 * Wraps a downstream collector and forwards only false Boolean values; any non-Boolean value makes
 * emit throw.
 */
package com.intellij.platform.split.connection.relay

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
      // only false values are passed on
      if (!(value as Boolean)) {
        downstream.emit(value)
      }
    }
}
