// Stand-in for the host IDE's API (not rebuilt): a modality state carried in a coroutine context.
package com.intellij.openapi.application

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ModalityStateElement(val modalityState: ModalityState) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ModalityStateElement>
}
fun ModalityState.asContextElement(): CoroutineContext = ModalityStateElement(this)
