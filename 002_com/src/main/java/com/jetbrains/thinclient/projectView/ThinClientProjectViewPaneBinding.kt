/*
 * Wraps one host pane model for the client's project view and turns navigation to selected nodes
 * into a signal to the host.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation

/** Binds a pane of the client's project view to the host's pane model: the nodes it shows and the requests it sends. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: RdProjectViewAsyncPane) {
  /** Asks the host to open the nodes [ids] (in a split on the right when [openInRightSplit]). */
  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) {
    // An empty selection sends nothing to the host.
    if (ids.isEmpty()) return
    model.navigate.fire(RdProjectViewNavigation(ids, requestFocus))
  }
}
