/*
 * Builds a plot tab from an HTML page and an optional static image. The HTML goes into an
 * in-memory file shown by the interactive content panel. When an image is given, it supplies the
 * tab icon unless an explicit icon is passed.
 */
package com.intellij.python.scientific.figures.interactive

import com.intellij.openapi.project.Project
import com.intellij.python.scientific.figures.base.FigureBase
import com.intellij.python.scientific.figures.image.ImageFigure
import com.intellij.python.scientific.figures.image.ImageVirtualFile
import com.intellij.ui.tabs.TabInfo
import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.JComponent

/** A plot given as HTML (mpld3, plotly, altair), shown in the embedded browser; its image, when given, is what is saved as PNG. */
class InteractiveFigure(val file: InteractiveFigureVirtualFile, val imageFile: ImageVirtualFile?, icon: Icon?, project: Project,
                        panelNotification: JComponent?) : FigureBase(panelNotification) {
  override val isInteractive: Boolean
    get() = true

  /**
   * The icon comes from the given icon first, then a thumbnail of the image, and finally an empty
   * icon when there is neither.
   */
  override val tabInfo: TabInfo = createTabInfo(icon ?: ImageFigure.thumbnail(imageFile?.image), InteractiveImageContentPanel(file, imageFile, project), project)

  companion object {
    // A null image leaves imageFile null, so the figure has no image file at all.
    fun createDefault(html: String, image: BufferedImage?, icon: Icon?, project: Project, toHighlightPanel: JComponent? = null): InteractiveFigure =
      InteractiveFigure(InteractiveFigureVirtualFile(html), image?.let { ImageVirtualFile(it) }, icon, project, toHighlightPanel)
  }
}
