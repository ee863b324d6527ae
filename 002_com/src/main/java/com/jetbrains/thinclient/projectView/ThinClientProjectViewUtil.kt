package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

/** The selected nodes of a client's project view in [this] data context. */
internal fun DataContext.getSelectedProjectViewNodes(): List<ThinClientProjectViewNode> =
  getData(PlatformCoreDataKeys.SELECTED_ITEMS)?.filterIsInstance<ThinClientProjectViewNode>().orEmpty()

/** The host's ids of the selected nodes, the ones to navigate to. */
internal fun AnActionEvent.getNavigatableIDs(): List<Int> = dataContext.getSelectedProjectViewNodes().mapNotNull { it.id }
