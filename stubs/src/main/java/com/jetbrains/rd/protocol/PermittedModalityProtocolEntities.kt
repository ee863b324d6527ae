// Stand-in for the rd platform (not rebuilt): protocol entities whose messages are delivered in a modality (e.g. while a modal dialog runs).
package com.jetbrains.rd.protocol

import com.intellij.openapi.application.ModalityState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

class PermittedModalityProtocolEntities {
  private val entities = ConcurrentHashMap<Any, ModalityState>()

  /** [entity]'s messages are delivered in [modality] while [lifetime] lasts. */
  fun setModalityForPumping(lifetime: Lifetime, entity: Any, modality: ModalityState) {
    entities[entity] = modality
    lifetime.onTermination { entities.remove(entity, modality) }
  }

  companion object {
    private val instance = PermittedModalityProtocolEntities()
    @JvmStatic fun getInstance(): PermittedModalityProtocolEntities = instance
  }
}
