/*
 * Polls the screen setup once a second on the Swing event thread. It calls the listener when any
 * screen's id, bounds or horizontal scale differs from the last snapshot.
 */
package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import javax.swing.Timer

/** Calls [listener] when the screens change (added, removed, rescaled), checked every second while the lifetime lasts. */
fun Lifetime.addDisplayChangeListener(listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless()) return
  fun screens() = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices
    .map { it.getIDstring() to it.defaultConfiguration.let { c -> c.bounds to c.defaultTransform.scaleX } }
  var last = screens()
  // Only a change fires the listener, and the new snapshot replaces the old one first.
  val timer = Timer(1000) { screens().let { if (it != last) { last = it; listener() } } }
  timer.start()
  onTermination { timer.stop() }
}
