/*
 * Appends each event passed to the eventSent callback to the end of the given list model, in the
 * order the callbacks arrive.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.thinclient.lux.LuxEventSynchronizer
import javax.swing.DefaultListModel

class LuxInspectorDialogRegisterComponentClosure internal constructor(private val eventModel: DefaultListModel<LxEvent>) : LuxEventSynchronizer.LuxEventListener {
  override fun eventSent(event: LxEvent) {
    eventModel.addElement(event)
  }
}
