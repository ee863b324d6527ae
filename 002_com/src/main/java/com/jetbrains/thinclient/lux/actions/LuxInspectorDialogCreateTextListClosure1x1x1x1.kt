/*
 * Builds a list model of the text drawn on the host panel. A renderer listener captures each text
 * draw command during one forced repaint, appends its trimmed text and notifies list views of the
 * new row.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import javax.swing.AbstractListModel

class LuxInspectorDialogCreateTextListClosure1x1x1x1 internal constructor(holder: LuxFrontendComponentHolder) : AbstractListModel<String>() {
  private val allText: MutableList<String> = mutableListOf()

  init {
    val listener = object: LuxRendererListener {
      override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
        // Other draw operations are ignored, and text that trims to nothing is dropped, so drawing
        // "  " adds no row.
        val command = operation.command as? LxDrawTextCommand ?: return
        val text = command.text.trim()
        if (text.isEmpty()) return
        allText.add(text)
        // The new row is always the last index; after the third add, both bounds are 2.
        fireIntervalAdded(this, allText.size - 1, allText.size - 1)
      }
    }

    // Collect drawn text only during one forced repaint of the host
    val lifetimeDef = LifetimeDefinition()
    holder.panel.addRendererListener(lifetimeDef, listener)
    holder.panel.forceHostToRepaint {
      lifetimeDef.terminate()
    }
  }

  override fun getSize(): Int {
    return allText.size
  }

  override fun getElementAt(index: Int): String {
    return allText[index]
  }
}
