// Stand-in for the rd framework's generated IDE models (not rebuilt): actions as a client registers, shows and updates them.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdSignal

/** An action a client registers: its id, text and, for a group, its children's ids. */
class ActionRegistrationModel(val id: String, val text: String?, val description: String?, val isGroup: Boolean, val children: List<String>)
class ActionPresentationModel(val text: String?, val description: String?, val enabled: Boolean, val visible: Boolean)
class ActionIdAndPresentationModel(val id: String, val presentation: ActionPresentationModel)
class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)

class AsyncActionsModel {
  val registerActions = RdSignal<List<ActionRegistrationModel>>()
}

/** The timestamps an action was updated against, as the client sends them (kind name to value). */
class ActionTimestampSetModel(val timestamps: Map<String, Any>)
class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?)

val com.jetbrains.rd.framework.IProtocol.asyncActionsModel: AsyncActionsModel get() = getOrCreateExtension(AsyncActionsModel::class) { AsyncActionsModel() }
