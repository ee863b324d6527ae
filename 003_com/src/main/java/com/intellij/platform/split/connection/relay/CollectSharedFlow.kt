package com.intellij.platform.split.connection.relay

/**
 * Collects values from the owner's shared flow using the provided callbacks.
 */
private class CollectSharedFlow(
  private val owner: NamedFlow<*>,
  private val onValue: (Any?) -> Unit,
  private val onError: (Any?) -> Unit,
) {
  suspend operator fun invoke() {
    owner.sharedFlow().collect(FlowValueCollector(onValue, onError))
  }
}
