package com.intellij.python.scientific.ui

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.python.scientific.figures.image.ImageVirtualFile
import com.intellij.ui.JBColor
import com.intellij.ui.PopupHandler
import com.intellij.ui.components.JBLayeredPane
import com.intellij.util.ui.UIUtil
import java.awt.BorderLayout
import java.awt.FlowLayout
import java.awt.Point
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.event.MouseMotionAdapter
import java.awt.image.BufferedImage
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import org.intellij.images.ImagesBundle
import org.intellij.images.editor.ImageFileEditor
import org.intellij.images.editor.impl.ImageEditorUI
import org.intellij.images.scientific.utils.ScientificUtils
import org.intellij.images.ui.ImageComponent

/**
 * Configures the full UI for scientific image editing, including popup menus and bottom information panel.
 *
 * This class extends ImageEditorUI by:
 * 1. Installing the image editor popup menu on the image component
 * 2. Adding a bottom information panel with:
 *    - Left: Cursor position indicator (x, y)
 *    - Middle: Pixel value at cursor position
 *    - Right: Image dimensions and data type
 */
class ScientificImageEditorUIConfigurator(
  private val editor: FileEditor,
  private val virtualFile: VirtualFile
) {

  /**
   * Configures the image editor UI: adds the bottom information panel, removes the original popup handlers
   * and installs the image popup menu.
   */
  fun configure() {
    // Returns before anything is built or installed if the focused component is not an
    // ImageComponent.
    val imageComponent = editor.preferredFocusedComponent as? ImageComponent ?: return

    // Get image information from the VirtualFile
    val imageVirtualFile = virtualFile as? ImageVirtualFile
    // Without an ImageVirtualFile the image is null and the dimensions read 0 by 0. Height is
    // passed before width.
    val bufferedImage = imageVirtualFile?.image

    // Create bottom information panel
    val bottomPanel = createBottomPanel(bufferedImage, virtualFile)

    // Add mouse motion listener to update position and pixel value
    addMouseMovementListener(imageComponent, bottomPanel)

    // Remove existing popup handlers and install our own
    setupPopupMenu(imageComponent)

    // Add bottom panel to the image editor UI
    val imageEditor = (editor as ImageFileEditor).imageEditor
    val imageEditorUI = imageEditor.component as ImageEditorUI
    imageEditorUI.add(bottomPanel, BorderLayout.SOUTH)
  }

  /**
   * Creates the bottom information panel with position, pixel value, and image metadata.
   */
  private fun createBottomPanel(bufferedImage: BufferedImage?, virtualFile: com.intellij.openapi.vfs.VirtualFile): JPanel {
    // Left: Position indicator
    val positionLabel = JLabel()

    // Middle: Pixel value
    val pixelValueLabel = JLabel()

    // Right: Image dimensions and type

    val dimensionsLabel = JLabel(
      ImagesBundle.message(
        "scientific.data.dimensions",
        bufferedImage?.height ?: 0,
        bufferedImage?.width ?: 0,
      )
    ).apply {
      foreground = JBColor.DARK_GRAY
    }

    // Show the data type unless it is missing or "None"
    val rawDataType = virtualFile.getUserData(ScientificUtils.DATA_TYPE_KEY)
    val dataTypeLabelText = if (rawDataType != "None") rawDataType else ""

    // A null data type passes through the "None" check and is caught by the blank test, leaving
    // the label empty.
    val dataTypeLabel = JLabel(if (dataTypeLabelText.isNullOrBlank()) "" else ImagesBundle.message("scientific.data.type", dataTypeLabelText)).apply {
      foreground = JBColor.DARK_GRAY
    }

    // Assemble panels
    val leftPanel = JPanel(FlowLayout(FlowLayout.LEFT, 10, 5)).apply {
      add(positionLabel)
    }

    val centerPanel = JPanel(FlowLayout(FlowLayout.CENTER, 10, 5)).apply {
      add(pixelValueLabel)
    }

    val rightPanel = JPanel(FlowLayout(FlowLayout.RIGHT, 10, 5)).apply {
      add(dimensionsLabel)
      add(dataTypeLabel)
    }

    return JPanel(BorderLayout()).apply {
      add(leftPanel, BorderLayout.WEST)
      add(centerPanel, BorderLayout.CENTER)
      add(rightPanel, BorderLayout.EAST)
    }
  }

  /**
   * Adds a mouse motion listener to track cursor position and display pixel values,
   * and clears the labels when the mouse leaves the component.
   */
  private fun addMouseMovementListener(imageComponent: ImageComponent, bottomPanel: JPanel) {
    // Look up the labels created in createBottomPanel
    val leftPanel = bottomPanel.getComponent(0) as JPanel
    // These indices rely on the add order in createBottomPanel: the left panel is child 0 and the
    // center panel is child 1, each with its label as child 0. Reordering those adds breaks these
    // casts.
    val positionLabel = leftPanel.getComponent(0) as JLabel
    val centerPanel = bottomPanel.getComponent(1) as JPanel
    val pixelValueLabel = centerPanel.getComponent(0) as JLabel

    val clearLabels = { positionLabel.text = ""; pixelValueLabel.text = "" }
    imageComponent.addMouseMotionListener(object : MouseMotionAdapter() {
      override fun mouseMoved(e: MouseEvent) {
        if (e.isPopupTrigger) return
        val zoom = imageComponent.zoomFactor
        // Subtracts a 2-pixel offset, then divides by zoom, truncating toward zero. For example,
        // e.x = 22 at zoom 2.0 gives x = 10.
        val pos = Point(((e.x-2) / zoom).toInt(), ((e.y-2) / zoom).toInt())
        val image = imageComponent.document.value

        // getPixel throws ArrayIndexOutOfBoundsException outside the raster, so out-of-range
        // positions only clear the labels.
        if (image == null ||
          pos.x < 0 || pos.x >= image.width ||
          pos.y < 0 || pos.y >= image.height
        ) {
          clearLabels()
        } else {
          val raster = image.raster
          val bands = raster.numBands
          // getPixel writes one int per band, so the array is sized to the band count.
          val pixel = IntArray(bands)
          raster.getPixel(pos.x, pos.y, pixel)
          val pixelText = when (bands) {
            // One or two bands show only band 0, and three or four show bands 0 to 2, so a second
            // or fourth band is not displayed. Other band counts show an empty value.
            1, 2 -> ImagesBundle.message("scientific.pixel.value.grayscale", pixel[0])
            3, 4 -> ImagesBundle.message("scientific.pixel.value.rgb", pixel[0], pixel[1], pixel[2])
            else -> ""
          }
          positionLabel.text = ImagesBundle.message(
            "scientific.cursor.position",
            pos.x,
            pos.y
          )
          pixelValueLabel.text = pixelText

        }
      }
    })

    // mouseMoved stops firing once the cursor leaves the component, so the labels are cleared
    // here.
    imageComponent.addMouseListener(object : MouseAdapter() {
      override fun mouseExited(e: MouseEvent) {
        clearLabels()
      }
    })
  }

  /**
   * Sets up the context popup menu for the image component.
   * Removes PopupHandlers from the layered panes under the root pane and installs the image popup menu.
   */
  private fun setupPopupMenu(imageComponent: ImageComponent) {
    // The root pane is null until the component is in a window. The layered-pane handlers are then
    // left alone, but the image menu is still installed.
    val rootPane = imageComponent.getRootPane()
    if (rootPane != null) {
      val jbLayeredPanes = UIUtil.findComponentsOfType(rootPane, JBLayeredPane::class.java)
      for (jbLayeredPane in jbLayeredPanes) {
        val mouseListeners = jbLayeredPane.mouseListeners
        for (mouseListener in mouseListeners) {
          // Only PopupHandler listeners are removed. Other mouse listeners on the layered panes
          // stay.
          if (mouseListener is PopupHandler) {
            jbLayeredPane.removeMouseListener(mouseListener)
          }
        }
      }
    }
    PopupHandler.installPopupMenu(imageComponent as JComponent, "Images.EditorPopupMenu", "popup")
  }
}
