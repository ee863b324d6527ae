/*
 * Wraps a decoded image as a plot tab. The figure holds an in-memory image file, builds a content
 * panel around that file which declares png as its format, and uses a scaled thumbnail as the tab
 * icon.
 */
package com.intellij.python.scientific.figures.image

import com.intellij.openapi.project.Project
import com.intellij.python.scientific.figures.base.FigureBase
import com.intellij.python.scientific.figures.base.FigureContentPanelBase
import com.intellij.ui.tabs.TabInfo
import java.awt.Image
import java.awt.image.BufferedImage
import javax.swing.ImageIcon
import javax.swing.JComponent

/** A static plot: its PNG in the image editor, a thumbnail as the tab's icon. */
class ImageFigure(val file: ImageVirtualFile, project: Project, panelNotification: JComponent?) : FigureBase(panelNotification) {
  /**
   * The tab is built once, at construction. Reading file.image here decodes and caches the image
   * when the file was made from bytes.
   */
  override val tabInfo: TabInfo = createTabInfo(thumbnail(file.image), ImageContentPanel(file, project), project)

  /**
   * Hands the base panel the figure's own file and reports PNG as available.
   */
  private class ImageContentPanel(private val file: ImageVirtualFile, project: Project) : FigureContentPanelBase(file, project, "images") {
    override val format: String = "png"

    override fun isPngAvailable(): Boolean = true

    override fun getFileWithBinaryContent(): ImageVirtualFile = file
  }

  /**
   * thumbnail keeps the aspect ratio using integer division: 800×600 gives 64×48. Both maxOf
   * guards keep a zero width or a height that rounds to 0 from producing a 0 size. A null image
   * gives an empty icon.
   */
  companion object {
    fun createDefault(image: BufferedImage, project: Project, toHighlightPanel: JComponent?): ImageFigure =
      ImageFigure(ImageVirtualFile(image), project, toHighlightPanel)

    /** The image scaled to 64 pixels wide. */
    internal fun thumbnail(image: BufferedImage?): ImageIcon =
      if (image == null) ImageIcon() else ImageIcon(image.getScaledInstance(64, maxOf(1, image.height * 64 / maxOf(1, image.width)), Image.SCALE_SMOOTH))
  }
}
