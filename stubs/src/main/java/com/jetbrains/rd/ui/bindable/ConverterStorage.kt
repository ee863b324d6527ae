// Stand-in for the rd UI bindings (not rebuilt): per client, the host components a client shows, by the data id of their model.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ConverterStorage {
  private val components = ConcurrentHashMap<Int, Component>()
  private val ids = Collections.synchronizedMap(WeakHashMap<Component, Int>())

  /** Keeps [component] under [model]'s data id (given one if it has none) while [lifetime] lasts. */
  fun storeComponent(component: Component, model: BeAbstractPopup, lifetime: Lifetime) {
    val id = model.dataId.valueOrNull ?: nextId.incrementAndGet().also { model.dataId.set(it) }
    components[id] = component
    ids[component] = id
    lifetime.onTermination { components.remove(id, component); ids.remove(component, id) }
  }

  fun tryGetComponentByDataId(id: Int): Component? = components[id]

  companion object {
    private val nextId = AtomicInteger()
    private val storages = Collections.synchronizedMap(WeakHashMap<ClientAppSession, ConverterStorage>())

    @JvmStatic fun getInstance(session: ClientAppSession): ConverterStorage = storages.getOrPut(session) { ConverterStorage() }

    /** The data id under which the client knows [component]; null when it doesn't show it. */
    @JvmStatic fun getComponentId(component: Component?, session: ClientAppSession): Int? = component?.let { getInstance(session).ids[it] }
  }
}
