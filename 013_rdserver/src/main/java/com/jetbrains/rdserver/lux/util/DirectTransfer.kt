package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/** A host Swing component shown on a client as is (streamed): the control that stands for it there while [lifetime] lasts. */
class DirectTransferControl(val component: JComponent, val dataContextComponent: JComponent?) : BeControl("directTransfer", component.name)

fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: JComponent,
                                  dataContextComponent: JComponent? = null): BeControl =
  DirectTransferControl(component, dataContextComponent).also { control -> lifetime.onTermination { control.visible.set(com.jetbrains.ide.model.uiautomation.ControlVisibility.Hidden) } }

/** A page's top component (the settings dialog hands it as a plain AWT component). */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: java.awt.Component): BeControl =
  createDirectTransferComponent(lifetime, session, component as JComponent)
