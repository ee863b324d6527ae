// Stand-in for the rd framework's generated project view models (not rebuilt): the host's project tree as the client shows it.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdMap

/** A node of the host's project tree: its id, its parent's id (null for a root) and its name. */
class RdProjectViewItem(val id: Int, val parentId: Int?, val name: String)

class RdProjectViewAsyncPane {
  val items = RdMap<Int, RdProjectViewItem>()
}

