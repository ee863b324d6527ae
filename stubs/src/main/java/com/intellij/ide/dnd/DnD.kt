// Stand-in for the host IDE's API (not rebuilt): drag-and-drop sources and targets of components, and the events between them.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import java.awt.dnd.DragSourceDropEvent
import javax.swing.JComponent

enum class DnDAction { ADD, COPY, MOVE, LINK }

/** What a drag carries. */
class DnDDragStartBean(val attachedObject: Any, val point: Point? = null)

/** A drag over (or dropped on) a target: what it carries, where it is, and whether the target takes it. */
interface DnDEvent {
  val attachedObject: Any?
  val point: Point?
  val action: DnDAction
  val handlerComponent: JComponent?
  fun setDropPossible(possible: Boolean, message: String?)
  fun isDropPossible(): Boolean
}

interface DnDSource {
  fun canStartDragging(action: DnDAction, dragOrigin: Point): Boolean
  fun startDragging(action: DnDAction, dragOrigin: Point): DnDDragStartBean
  fun dragDropEnd(event: DnDEvent?, e: DragSourceDropEvent) {}
}

interface DnDTarget {
  /** Says whether the drop is possible here; returns true when the event was handled. */
  fun update(event: DnDEvent): Boolean
  fun drop(event: DnDEvent)
}

interface DnDNativeTarget : DnDTarget {
  /** A drag from outside the IDE: the data the system hands over. */
  class EventInfo(val transferable: Transferable)
}

/** Keeps each component's drag sources and drop targets. */
open class DnDManager {
  private val sources = java.util.concurrent.ConcurrentHashMap<JComponent, MutableList<DnDSource>>()
  private val targets = java.util.concurrent.ConcurrentHashMap<JComponent, MutableList<DnDTarget>>()
  /**
   * This stub only records the source, unlike the IDE's manager, which also sets the component up
   * to start drags.
   */
  fun registerSource(source: DnDSource, component: JComponent) { sources.getOrPut(component) { mutableListOf() }.add(source) }
  fun registerTarget(target: DnDTarget, component: JComponent) { targets.getOrPut(component) { mutableListOf() }.add(target) }
  fun unregisterSource(source: DnDSource, component: JComponent) { sources[component]?.remove(source) }
  fun unregisterTarget(target: DnDTarget, component: JComponent) { targets[component]?.remove(target) }
  fun getSources(component: JComponent): List<DnDSource> = sources[component].orEmpty()
  fun getTargets(component: JComponent): List<DnDTarget> = targets[component].orEmpty()
  companion object {
    private val instance = DnDManager()
    @JvmStatic fun getInstance(): DnDManager = instance
  }
}
