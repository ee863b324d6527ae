/*
 * Pairs flows and channels with names for logging, and splits a flow that mixes ordinary values
 * and failures into two callbacks.
 */
package com.intellij.platform.split.connection.relay

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A shared flow with a name for the logs. */
class NamedFlow<T>(val name: String, val flow: MutableSharedFlow<T>) {
  fun sharedFlow(): SharedFlow<T> = flow
}

/** A channel with a name for the logs. */
class NamedChannel<T>(val name: String, val channel: Channel<T>)

/** Hands each collected value to [onValue]; a value that is a failure goes to [onError]. */
class FlowValueCollector(private val onValue: (Any?) -> Unit, private val onError: (Any?) -> Unit) : FlowCollector<Any?> {
  /**
   * A Throwable emitted as a value goes to onError; everything else, null included, goes to
   * onValue.
   */
  override suspend fun emit(value: Any?) = if (value is Throwable) onError(value) else onValue(value)
}
