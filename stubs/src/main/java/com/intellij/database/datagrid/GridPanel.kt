// Stand-in for the host IDE's database plug-in (not rebuilt): the panel around a grid, which takes side views.
package com.intellij.database.datagrid

import javax.swing.JComponent

interface GridPanel {
  enum class ViewPosition { RIGHT, BOTTOM }

  fun putSideView(view: RemovableView, position: ViewPosition, onRemoved: Runnable?)
}

/** A view shown beside a grid that the user can close. */
interface RemovableView {
  fun getComponent(): JComponent
}
