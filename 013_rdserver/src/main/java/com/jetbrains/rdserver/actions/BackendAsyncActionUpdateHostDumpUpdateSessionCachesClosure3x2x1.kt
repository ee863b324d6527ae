/*
 * A fallback for a group child with no computed presentation. It looks the action up by the
 * child's id and reports the template presentation, converted to a client model.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.CoroutineScope

/** The presentation of a group whose children were computed but whose own presentation wasn't: its template presentation. */
internal class BackendAsyncActionUpdateHostDumpUpdateSessionCachesClosure3x2x1(
  private val childrenMap: Map<String, AnAction>,
  private val child: GroupIdAndChildrenModel,
  private val session: ClientAppSession,
) : suspend (CoroutineScope) -> ActionIdAndPresentationModel {
  override suspend fun invoke(scope: CoroutineScope): ActionIdAndPresentationModel {
    // getValue throws when the map lacks the child's id, so the caller must supply every listed
    // child.
    val action = childrenMap.getValue(child.id)
    val presentation: Presentation = action.templatePresentation
    // Pairs the id with the converted presentation the client expects.
    return ActionIdAndPresentationModel(child.id, presentation.toModel(action))
  }
}
