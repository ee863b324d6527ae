// Stand-in for the rd client (not rebuilt): a project view drop target that finds the tree node under the drop and runs it there.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?
  abstract fun getTarget(path: TreePath): T?
  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean
  abstract fun getTargetOrderType(target: T): RdDndTargetType
  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  private class Drop<S, T>(val source: S, val target: T, val order: RdDndOrderType, val action: RdDndActionType)

  private fun resolve(event: DnDEvent): Drop<S, T>? {
    val source = event.attachedObject?.let(::getSource) ?: return null
    val tree = pane.tree ?: return null
    val point = event.point ?: return null
    val path = tree.getClosestPathForLocation(point.x, point.y) ?: return null
    val target = getTarget(path) ?: return null
    val bounds = tree.getPathBounds(path)
    val order = when {
      getTargetOrderType(target) != RdDndTargetType.Reorder || bounds == null -> RdDndOrderType.Into
      point.y < bounds.y + bounds.height / 4 -> RdDndOrderType.Before
      point.y > bounds.y + bounds.height * 3 / 4 -> RdDndOrderType.After
      else -> RdDndOrderType.Into
    }
    val action = when (event.action) { DnDAction.COPY -> RdDndActionType.Copy; DnDAction.LINK -> RdDndActionType.Link; else -> RdDndActionType.Move }
    if (getTargetOrderType(target) == RdDndTargetType.None || !isApplicableFor(source, target, order, action)) return null
    return Drop(source, target, order, action)
  }

  override fun update(event: DnDEvent): Boolean {
    event.setDropPossible(resolve(event) != null, null)
    return true
  }

  override fun drop(event: DnDEvent) {
    val drop = resolve(event) ?: return
    execute(drop.source, drop.target, drop.order, drop.action)
  }
}
