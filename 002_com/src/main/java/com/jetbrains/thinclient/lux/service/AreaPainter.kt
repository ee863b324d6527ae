/*
 * Collects the on-screen areas of two kinds of controls and paints them over drawComponent with
 * colors taken from the registry. The first kind is a JComponent with a certain client property,
 * or a BeControlsAccessibleJPanel; the second is a LuxFrontendPanel. The caller passes each
 * component to handleComponent together with its parent chain. Nested controls of the same kind
 * are skipped, and a control nested inside the other kind is cut out of the outer shape. Trees,
 * tables and lists that belong to neither kind have their cell renderers inspected instead. All
 * components must be handled before paint, because paint only fills what has been gathered so far.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

private class AreaPainter(
  val drawComponent: Component,
  val g: Graphics2D,
) {
  /**
   * Union of the visible rectangles of the first kind, kept in drawComponent coordinates.
   */
  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outlines of second-kind controls that sit inside a first-kind control; paint strokes them so
   * the cut-out stays visible.
   */
  private val beControlLine = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // Skips the first element of the chain and takes the nearest remaining ancestor of either
    // kind; it is null when there is none, and both kind checks then return false.
    val nearestFoundParent = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }
    val isBeControl = isBeControl(component)
    val isLuxControl = isLuxControl(component)
    val isParentBeControl = isBeControl(nearestFoundParent)
    val isParentLuxControl = isLuxControl(nearestFoundParent)

    // A parent of the same kind already covers this area.
    if (isBeControl && isParentBeControl) {
      return
    }
    if (isLuxControl && isParentLuxControl) {
      return
    }
    when {
      isBeControl -> {
        val visibleBounds = visibleBounds(component, drawComponent)
        beControlShape.add(Area(visibleBounds))
        // An inner control of the first kind inside a second-kind parent takes its rectangle away
        // from the parent's shape, so each point has one color.
        if (isParentLuxControl) {
          luxControlShape.subtract(Area(visibleBounds))
        }
      }
      isLuxControl -> {
        val visibleBounds = visibleBounds(component, drawComponent)
        luxControlShape.add(Area(visibleBounds))
        if (isParentBeControl) {
          beControlLine.append(visibleBounds, false)
          beControlShape.subtract(Area(visibleBounds))
        }
      }
      // A plain component inside a second-kind control is removed from both shapes, leaving a hole
      // where neither color is drawn.
      isParentLuxControl -> {
        val visibleBounds = visibleBounds(component, drawComponent)
        luxControlShape.subtract(Area(visibleBounds))
        beControlShape.subtract(Area(visibleBounds))
      }
      // Only a first-kind parent can reach this branch, because the second-kind parent case is
      // handled above.
      isParentBeControl || isParentLuxControl -> {
        // If there's already an owner, do nothing.
      }
      else -> {
        handleRenderersIfNeeded(component)
      }
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // Without precise highlighting only row 0 is examined, and its result colors the whole visible
    // component.
    val preciseHighlighting = Registry.get(decodeString(-1245688145, -1245686670, -1245696707)).asBoolean()
    if (component is JTree) {
      for (row in 0 until component.rowCount) {
        val node = component.getPathForRow(row).lastPathComponent
        val renderer = component.cellRenderer.getTreeCellRendererComponent(component, node, false, false, true, row, false)
        // Places the renderer at the row's position in the tree, so its bounds are in the tree's
        // coordinates for handleRenderer.
        renderer.bounds = component.getRowBounds(row)
        handleRenderer(component, renderer, node, preciseHighlighting)
        if (!preciseHighlighting) {
          break
        }
      }
    }
    else if (component is JTable) {
      for (row in 0 until component.rowCount) {
        for (column in 0 until component.columnCount) {
          val item = component.getValueAt(row, column)
          val renderer = component.getCellRenderer(row, column)
            .getTableCellRendererComponent(component, item, false, false, row, column)
          renderer.bounds = component.getCellRect(row, column, false)
          handleRenderer(component, renderer, item, preciseHighlighting)
        }
        // The break sits outside the column loop, so in the imprecise case every column of row 0
        // is still handled.
        if (!preciseHighlighting) {
          break
        }
      }
    }
    else if (component is JList<*>) {
      for (row in 0 until component.model.size) {
        val item = component.model.getElementAt(row)
        @Suppress("UNCHECKED_CAST")
        val renderer = (component.cellRenderer as ListCellRenderer<Any?>)
          .getListCellRendererComponent(component, item, row, false, false)
        renderer.bounds = component.getCellBounds(row, row)
        handleRenderer(component, renderer, item, preciseHighlighting)
        if (!preciseHighlighting) {
          break
        }
      }
    }
  }

  fun handleRenderer(
    component: JComponent,
    rendererComponent: Component,
    nodeValue: Any?,
    preciseHighlighting: Boolean,
  ) {
    // Only visible components in the renderer's own hierarchy count; they are visited depth-first
    // in pre-order, so a container comes before its children.
    val descendants = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter { it.isVisible }
    val luxBeControls  = descendants.filter { isLuxControl(it) || isBeControl(it) }
    // Cells whose value is a BeControl always take the whole-area path below, even when precise
    // highlighting is on.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // The renderer is not shown on screen, so its children must be laid out here before their
      // bounds mean anything.
      UIUtil.layoutRecursively(rendererComponent)
      val visibleRect = rendererComponent.bounds.intersection(component.visibleRect)
      if (visibleRect.isEmpty) {
        return
      }
      luxBeControls.forEach { innerComponent ->
        val shape = when {
          isBeControl(innerComponent) -> beControlShape
          isLuxControl(innerComponent) -> luxControlShape
          else -> return@forEach
        }
        // Clips the inner control to the renderer's own 0..width, 0..height box, so parts outside
        // the cell add nothing.
        val innerComponentVisibleRect =
          SwingUtilities.convertRectangle(
            innerComponent, innerComponent.bounds, rendererComponent
          ).intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (innerComponentVisibleRect.isEmpty) {
          return@forEach
        }
        // The renderer is not a child of component, so SwingUtilities cannot convert from it
        // directly. Adding its x/y (set from the cell bounds) moves the rectangle into component
        // coordinates. For example, a control at (4, 2) in a renderer at (0, 40) ends up at (4,
        // 42).
        innerComponentVisibleRect.x += rendererComponent.x
        innerComponentVisibleRect.y += rendererComponent.y
        val innerVisibleBounds = SwingUtilities.convertRectangle(component, innerComponentVisibleRect, drawComponent)
        shape.add(Area(innerVisibleBounds))
      }
      return
    }
    val outerVisibleBounds = visibleBounds(component, drawComponent)
    // Uses the whole visible area of component, not of the cell. In the imprecise case, a tree
    // whose row 0 starts with a second-kind control is therefore painted entirely in the second
    // color.
    val firstControl = luxBeControls.first()
    // The first control decides which shape gets the whole visible area of the node.
    when {
      (isBeControl(firstControl) || isBeControlData(nodeValue)) -> beControlShape.add(Area(outerVisibleBounds))
      isLuxControl(firstControl) -> luxControlShape.add(Area(outerVisibleBounds))
    }
  }

  private fun visibleBounds(
    component: JComponent,
    drawComponent: Component,
  ): Rectangle {
    // visibleRect is in the component's own coordinates; the conversion moves it into the space
    // that g paints in.
    return SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
  }

  /**
   * The second kind is filled first, so the first kind is painted on top wherever the two shapes
   * overlap. The outline is drawn last in the first color at full opacity.
   */
  fun paint() {
    val lux = getColor(Registry.get(decodeString(-973740721, -973750585, -973764912)), Registry.get(decodeString(-973740724, 973762180, -973764912)))
    val be = getColor(Registry.get(decodeString(-973740723, -973744796, -973764912)), Registry.get(decodeString(-973740726, 973739914, -973764912)))
    if (!luxControlShape.isEmpty) {
      g.color = lux
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = be
      g.fill(beControlShape)
    }
    g.color = UIUtil.toAlpha(be, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    return when {
      // The client property key is decoded at call time; any non-null value for it marks the
      // component.
      component is JComponent && component.getClientProperty(decodeString(-1530403749, 1530400266, -1530427456)) != null -> true
      component is BeControlsAccessibleJPanel -> true
      else -> false
    }
  }

  private fun isLuxControl(component: Component?): Boolean {
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    // The registry color falls back to magenta if it cannot be read. The alpha is a separate
    // registry integer applied on top of it.
    return UIUtil.toAlpha(color.asColor(JBColor.MAGENTA)!!, alpha.asInteger())
  }

  private companion object {
    /**
     * Both tables have 15 slots; decodeString indexes them with a 16-bit value, so only keys that
     * map below 15 are usable.
     */
    private val encodedStrings: Array<kotlin.String?> = kotlin.arrayOfNulls<kotlin.String?>(15)
    private val decodedStrings: Array<kotlin.String?> = kotlin.arrayOfNulls<kotlin.String?>(15)
    private val unpackMasks: kotlin.IntArray = intArrayOf(81, 108, 84, 13, 45, 73, 36)
    private val substitution: kotlin.IntArray = intArrayOf(
      140, 125, 206, 124, 242, 111, 234, 200, 250, 175, 246, 17, 107, 6, 161, 118,
      233, 34, 109, 38, 101, 92, 105, 133, 8, 162, 86, 207, 25, 222, 100, 240,
      215, 42, 236, 32, 226, 1, 191, 229, 24, 150, 93, 11, 141, 151, 160, 241,
      165, 209, 19, 106, 13, 225, 194, 164, 66, 87, 138, 247, 198, 253, 182, 147,
      22, 5, 228, 61, 255, 21, 166, 74, 12, 123, 112, 230, 63, 244, 158, 197,
      174, 49, 83, 7, 2, 223, 148, 146, 31, 135, 116, 156, 52, 167, 149, 130,
      202, 23, 102, 196, 235, 220, 89, 26, 9, 36, 14, 94, 237, 210, 108, 187,
      142, 232, 212, 181, 69, 178, 248, 185, 216, 168, 163, 88, 120, 71, 28, 252,
      176, 37, 204, 221, 243, 80, 45, 78, 85, 16, 177, 136, 55, 84, 59, 231,
      44, 188, 159, 199, 208, 132, 27, 98, 81, 72, 75, 18, 30, 99, 145, 3,
      119, 117, 190, 143, 179, 95, 170, 76, 57, 214, 104, 56, 20, 171, 180, 40,
      82, 47, 249, 211, 41, 154, 122, 219, 70, 189, 224, 205, 193, 251, 172, 58,
      0, 131, 46, 35, 60, 90, 137, 15, 43, 67, 218, 152, 103, 54, 183, 129,
      29, 33, 96, 115, 173, 51, 155, 39, 184, 192, 110, 213, 79, 68, 62, 4,
      114, 65, 203, 121, 157, 91, 126, 195, 239, 73, 201, 217, 127, 134, 10, 139,
      64, 53, 144, 254, 153, 128, 113, 50, 169, 97, 77, 227, 186, 48, 238, 245)

    init {
      // The second call starts at the index returned by the first, so its strings follow the first
      // group in encodedStrings.
      val count = unpackStrings("", 13, 77, 0)
      unpackStrings("", 17, 113, count)
    }

    // Splits the length-prefixed chunks out of the packed string and unmasks each of them.
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, start: Int): Int {
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        // Chunk layout: the first chunk's length is given by the caller. After each chunk, a
        // single character holds the length of the next one, which is why offset moves one past
        // that character.
        val chars = packed.substring(offset, offset + length).toCharArray()
        var i = 0
        do {
          // Each character is XORed with the call's mask combined with one of seven rotating
          // masks, chosen by position modulo 7.
          chars[i] = (chars[i].code xor (mask xor unpackMasks[i % 7])).toChar()
          i++
        } while (i < chars.size)
        encodedStrings[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          return count
        }
        length = packed[offset].code
        offset++
      }
    }

    // Restores one of the unpacked strings; the result is cached.
    private fun decodeString(key: Int, sliceStart: Int, sliceEnd: Int): String {
      // The slot comes from key, sliceEnd and a constant masked to 16 bits. sliceStart feeds only
      // the starting keys, not the slot.
      val decodeHashIndex = (key xor sliceEnd xor 0x6396) and 65535
      if (decodedStrings[decodeHashIndex] == null) {
        val stringToDecode = encodedStrings[decodeHashIndex]!!.toCharArray()
        // The first character of the stored string is looked up in the 256-entry table, and that
        // value is subtracted from both starting keys.
        val subst = substitution[stringToDecode[0].code and 255]
        var initXorKey0 = (sliceStart xor sliceEnd) and 255
        initXorKey0 -= subst
        // Keeps the subtraction in the 0..255 range. For example, a low byte of 10 minus 30 gives
        // -20, which becomes 236.
        if (initXorKey0 < 0) {
          initXorKey0 += 256
        }
        var initXorKey1 = ((sliceStart xor sliceEnd) and 65535) ushr 8
        initXorKey1 -= subst
        if (initXorKey1 < 0) {
          initXorKey1 += 256
        }
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by three bits within eight and XORed with the decoded character. For
        // example, key 0x01 rotates to 0x20 before the XOR.
        for (i in stringToDecode.indices) {
          val char = stringToDecode[i]
          if (i % 2 == 0) {
            stringToDecode[i] = (char.code xor initXorKey0).toChar()
            initXorKey0 = (((initXorKey0 ushr 3) or (initXorKey0 shl 5)) xor stringToDecode[i].code) and 255
          }
          else {
            stringToDecode[i] = (char.code xor initXorKey1).toChar()
            initXorKey1 = (((initXorKey1 ushr 3) or (initXorKey1 shl 5)) xor stringToDecode[i].code) and 255
          }
        }
        // The result is cached, so later calls with the same slot skip decoding.
        decodedStrings[decodeHashIndex] = String(stringToDecode).intern()
      }
      return decodedStrings[decodeHashIndex]!!
    }
  }
}
