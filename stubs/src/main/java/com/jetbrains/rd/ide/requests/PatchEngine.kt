// Stand-in for the rd framework (not rebuilt): collects the changes of a session into a patch and sends it when the session closes.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import java.util.ArrayDeque

fun interface ChangeScope { fun pushChange(item: RdPatchItem) }

class ChangeAccumulatingSession(val actionId: String, val isUndoRedo: Boolean) {
  private val items = ArrayList<RdPatchItem>()
  val changeScope = ChangeScope { synchronized(items) { items.add(it) } }
  fun buildPatchAndClear(): RdPatch = synchronized(items) { RdPatch(items.toList()).also { items.clear() } }
}

class ChangeAccumulatingSessionToken(val session: ChangeAccumulatingSession, private val engine: PatchEngine) : AutoCloseable {
  override fun close() = engine.closeCurrentSession(session.actionId)
}

interface PatchEngine {
  val hasActivePatch: Boolean
  fun softAssertThereIsNoActivePatch(reason: String)
  fun openAccumulatingSession(isUndoRedo: Boolean, actionId: String): ChangeAccumulatingSessionToken
  fun closeCurrentSession(reason: String)
  fun getCurrentChangeScope(): ChangeScope
}

/** Sessions nest; closing the outermost sends what was pushed (if anything) through [send]. */
open class RdPatchEngine(private val send: (RdPatch) -> Unit) : PatchEngine {
  private val sessions = ArrayDeque<ChangeAccumulatingSession>()
  override val hasActivePatch: Boolean get() = synchronized(sessions) { sessions.isNotEmpty() }
  fun getCurrentSession(): ChangeAccumulatingSession? = synchronized(sessions) { sessions.peekLast() }
  override fun softAssertThereIsNoActivePatch(reason: String) { if (hasActivePatch) LOG.warn("A patch is active: $reason") }
  override fun openAccumulatingSession(isUndoRedo: Boolean, actionId: String): ChangeAccumulatingSessionToken =
    ChangeAccumulatingSessionToken(ChangeAccumulatingSession(actionId, isUndoRedo).also { synchronized(sessions) { sessions.addLast(it) } }, this)
  override fun closeCurrentSession(reason: String) {
    val closed = synchronized(sessions) { sessions.pollLast() } ?: return
    val patch = closed.buildPatchAndClear()
    val outer = getCurrentSession()
    if (outer != null) patch.items.forEach { outer.changeScope.pushChange(it) } else if (patch.items.isNotEmpty()) send(patch)
  }
  override fun getCurrentChangeScope(): ChangeScope =
    getCurrentSession()?.changeScope ?: throw IllegalStateException("No change session is open")
  companion object { private val LOG = Logger.getInstance(RdPatchEngine::class.java) }
}
