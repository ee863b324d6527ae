/*
 * Declares a factory that first tells whether it can handle a piece of dockable content and then
 * builds a figure from it.
 */
package com.intellij.python.scientific.figures

import com.intellij.ui.docking.DockableContent

/** Turns content dragged back into the plots tool window into a figure. */
interface DockableContentFigureFactory {
  fun isApplicable(content: DockableContent<*>): Boolean

  fun createFigure(content: DockableContent<*>): Figure
}
