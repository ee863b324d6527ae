/*
 * Lays out composable children as a grid with a fixed column count, where each column is as wide
 * as its widest cell's max intrinsic width and each row is as tall as its tallest cell at that
 * column width. When the content overflows, or when weights apply within a bounded width, the
 * columns are stretched or shrunk to the available width. All three public entry points feed
 * TableLayoutImpl, and the two that take row data also check the row count. Spacing, column
 * weights and border style are read back from modifier elements with foldIn. The measure policy
 * writes grid line offsets into remembered state, and the border drawing reads that state during
 * composition.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.floor
import kotlin.math.max
import org.jetbrains.jewel.foundation.theme.JewelTheme
import org.jetbrains.jewel.ui.theme.dividerStyle

@Composable
fun <T> TableLayout(
  modifier: Modifier = Modifier,
  rowsData: List<T>,
  columns: List<@Composable (T) -> Unit>,
) {
  // Each row emits one child per column in order, so children arrive row by row and columns.size
  // is the column count.
  TableLayout(columns.size, modifier, rowsData) { row ->
    columns.forEach { column ->
      column(row)
    }
  }
}

@Composable
fun <T> TableLayout(
  columnCount: Int,
  modifier: Modifier = Modifier,
  rowsData: List<T>,
  row: @Composable (T) -> Unit,
) {
  // Passing rowsData.size makes measurement throw if the children don't form that many rows. For
  // example, 3 rows in 2 columns with 7 children gives 4 rows and throws, while 5 children gives 3
  // rows and passes with a short last row.
  TableLayoutImpl(
    rowCountToCheck = rowsData.size,
    columnCount = columnCount,
    modifier = modifier,
    content = {
      rowsData.forEach { row(it) }
    },
  )
}

/**
 * Custom table layout.
 *
 * Supports:
 * - column weights (see [TableLayoutColumnWeightsElement], [columnWeights])
 * - inter cell spacing ([TableLayoutCellSpacingElement], [interCellSpacing])
 * - modular table borders support (see [TableLayoutBorderElement], [tableBorder])
 *
 * The main difference with [TableLayout] with [columnCount] is the fact that
 * it allows to have all measurables inside as a list.
 */
@Composable
fun TableLayout(
  columnCount: Int,
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit,
) {
  // A value of -1 turns off the row-count check.
  TableLayoutImpl(rowCountToCheck = -1, columnCount, modifier, content)
}

@Composable
private fun TableLayoutImpl(
  rowCountToCheck: Int = -1,
  columnCount: Int,
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit,
) {
  // These lists start empty, so before the first measure only the outer rectangle is drawn.
  // Because they are read here during composition, each new value written by measurement rebuilds
  // the border modifier.
  var gridYs by remember { mutableStateOf(emptyList<Int>()) }
  var gridXs by remember { mutableStateOf(emptyList<Int>()) }
  val tableBorder = getTableBorder(modifier)
  // A zero border width skips drawBehind entirely.
  val borderedModifier = if (tableBorder.borderWidth != 0.dp) {
    drawTableBorders(modifier, tableBorder, gridXs, gridYs)
  }
  else modifier

  // The policy is keyed on modifier, so a new modifier instance rebuilds it; weights and spacing
  // are read from the modifier inside the policy.
  val policy = remember(rowCountToCheck, columnCount, modifier) {
    MeasurePolicy { measurables, constraints ->
      val rowCount = (measurables.size + columnCount - 1) / columnCount
      // The row count is ceiling division, so 7 cells in 3 columns gives 3 rows.
      if (rowCountToCheck != -1 && rowCountToCheck != rowCount) throw IllegalArgumentException(
        "Found $rowCount rows, but expected $rowCountToCheck."
      )
      val intrinsicColumnWidths = IntArray(columnCount)
      val measurablesByRow = measurables.chunked(columnCount)
      measurablesByRow.forEach { measurablesRow ->
        measurablesRow.forEachIndexed { columnIndex, item ->
          val cellWidth = item.maxIntrinsicWidth(Int.MAX_VALUE)
          // A short last row only widens its leading columns.
          intrinsicColumnWidths[columnIndex] = max(intrinsicColumnWidths[columnIndex], cellWidth)
        }
      }
      val columnWeights = getColumnWeights(modifier)
      val cellSpacing = getInterCellSpacing(modifier).roundToPx()
      // One spacing is counted per column, half on each side. For example, widths 40 and 60 with
      // spacing 8 give 116.
      val maxLineLength = intrinsicColumnWidths.sum() + cellSpacing * columnCount
      val tableWidth = constraints.maxWidth

      // A null result keeps the natural column widths.
      val stretch: ((Int, Double) -> Int)? = getStretcher(
        maxLineLength,
        tableWidth,
        columnWeights
      )

      val layoutWidth: Int
      if (stretch != null) {
        layoutWidth = (0 until columnCount).sumOf {
          // Columns without a weight default to 1.0. The stretched widths overwrite the array in
          // place, so row heights and cell constraints below use them.
          intrinsicColumnWidths[it] = stretch(intrinsicColumnWidths[it], columnWeights.getOrNull(it) ?: 1.0)
          return@sumOf intrinsicColumnWidths[it]
        } + columnCount * cellSpacing
      }
      else {
        layoutWidth = maxLineLength
      }

      // Widths 40 and 60 with spacing 8 give grid lines [0, 48, 116].
      gridXs = accumulateWithSpacing(intrinsicColumnWidths, cellSpacing)

      val intrinsicRowHeights = IntArray(rowCount)
      var layoutHeight = 0
      measurablesByRow.forEachIndexed { rowIndex, items ->
        val rowHeight = items.foldIndexed(0) { columnIndex, acc, item ->
          val width = intrinsicColumnWidths[columnIndex]
          // Heights are measured at the final column width, so wrapping content in a narrowed
          // column grows taller.
          val height = item.maxIntrinsicHeight(width)
          max(acc, height)
        }
        layoutHeight += rowHeight
        intrinsicRowHeights[rowIndex] = rowHeight
      }
      gridYs = accumulateWithSpacing(intrinsicRowHeights, cellSpacing)
      // Rows get spacing the same way columns do.
      layoutHeight += cellSpacing * rowCount

      // Each cell is fixed to its column width and row height, so every cell fills its grid slot.
      val placeables = measurables.chunked(columnCount).mapIndexed { rowIndex, ms ->
        ms.mapIndexed { colIndex, m ->
          m.measure(Constraints.fixed(intrinsicColumnWidths[colIndex], intrinsicRowHeights[rowIndex]))
        }
      }

      layout(layoutWidth, layoutHeight) {
        // Offsetting by half the spacing centres the gap on the grid line; with odd spacing,
        // integer division drops a pixel.
        val halfSpacing = cellSpacing / 2
        placeables.forEachIndexed { rowIndex, columns ->
          columns.forEachIndexed { columnIndex, item ->
            item.placeRelative(gridXs[columnIndex] + halfSpacing, gridYs[rowIndex] + halfSpacing)
          }
        }
      }
    }
  }
  Layout(content, borderedModifier, policy)
}

private fun getStretcher(
  maxLineLength: Int,
  tableWidth: Int,
  columnWeights: DoubleArray,
): ((Int, Double) -> Int)? {
  // Content that fits is resized only if the width is below 10000 and some weight differs from 1.
  // Overflowing content is always resized.
  val shouldResize = if (maxLineLength <= tableWidth) {
    // TODO: replace 10000 with actual 'infinity' containing width
    // use constraints.isZero and isInfinity
    (tableWidth < 10000 && columnWeights.any { it != 1.0 })
  }
  else true

  if (!shouldResize) { // resize is not necessary
    return null
  }

  // Only the excess over 1 counts toward the sum, and an empty weight array gives 0.
  val weightSum = columnWeights.sumOf { it - 1 }
  if (weightSum != 0.0) {
    // With table width 200, line length 116 and weights [1, 3], the sum is 2 and the unit is 42.
    // The second column gains 84 and the first is unchanged, so 40 + 144 + 16 = 200.
    val overWeightWidthUnit = (tableWidth.toFloat() - maxLineLength) / weightSum
    return { width, weight -> width + ((weight - 1) * overWeightWidthUnit).toInt() }
  }
  else {
    // Without weights, widths scale proportionally. For example, fitting 116 into 58 gives factor
    // 0.5, so widths 40 and 60 become 20 and 30.
    val factor = tableWidth.toFloat() / maxLineLength
    return { width, _ -> (width * factor).toInt() }
  }
}

/**
 * Returns sizes.size + 1 offsets, one for each grid line.
 */
private fun accumulateWithSpacing(sizes: IntArray, spacing: Int): List<Int> {
  val res = mutableListOf<Int>()
  (0..sizes.size) // grid lines at 0 and after every size, including the end
    .fold(0) { start, idx ->
      res.add(start)
      // At the last index getOrElse supplies 0; the fold's final result is discarded.
      start + spacing + sizes.getOrElse(idx) { 0 }
    }
  return res
}

/**
 * foldIn visits elements in order and keeps the last match, so a later columnWeights call wins.
 */
private fun getColumnWeights(modifier: Modifier): DoubleArray = modifier.foldIn(DoubleArray(0)) { x, y ->
  if (y is TableLayoutColumnWeightsElement) y.columnWeights else x
}

/**
 * Weights apply to columns by index.
 */
fun Modifier.columnWeights(vararg columnWeights: Double): Modifier = this.then(TableLayoutColumnWeightsElement(columnWeights))

private fun getInterCellSpacing(modifier: Modifier): Dp = modifier.foldIn(0.dp) { x, y ->
  if (y is TableLayoutCellSpacingElement) y.cellSpacing else x
}

fun Modifier.interCellSpacing(f: Dp): Modifier = this.then(TableLayoutCellSpacingElement(f))

/**
 * The default has zero width, which means no borders are drawn.
 */
private fun getTableBorder(modifier: Modifier): TableLayoutBorderElement = modifier.foldIn(TableLayoutBorderElement(0.dp, Color.Unspecified)) { x, y ->
  if (y is TableLayoutBorderElement) y else x
}

/**
 * Draw table borders around each cell.
 */
@Composable
fun Modifier.tableBorder(
  thickness: Dp = JewelTheme.dividerStyle.metrics.thickness,
  color: Color = JewelTheme.dividerStyle.color,
): Modifier {
  return this.then(TableLayoutBorderElement(thickness, color))
}

private fun drawTableBorders(
  modifier: Modifier,
  tableBorder: TableLayoutBorderElement,
  gridXs: List<Int>,
  gridYs: List<Int>,
): Modifier = modifier.drawBehind {
  val cellBorderColor = tableBorder.borderColor

  val borderWidthPx = tableBorder.borderWidth.toPx()
  // The stroke is centred on its path, so insetting by half the width keeps it inside the bounds.
  // A 2px border gives half 1 and offset 0, while a 3px border gives half 1 and offset 0.5.
  val halfBorderWidthPx = floor(borderWidthPx / 2)
  val pxOffset = borderWidthPx / 2 - halfBorderWidthPx

  val origin = pixel(pxOffset, halfBorderWidthPx, halfBorderWidthPx)
  val width = size.width - borderWidthPx
  val height = size.height - borderWidthPx

  drawRect(color = cellBorderColor, topLeft = origin, size = Size(width, height), style = Stroke(borderWidthPx))

  val endX = size.width - borderWidthPx
  // Only interior grid lines are drawn, because the first and last lines lie on the outer
  // rectangle.
  for (i in 1 until gridYs.lastIndex) {
    val y = gridYs[i].toFloat()
    drawLine(
      color = cellBorderColor,
      start = pixel(pxOffset, halfBorderWidthPx, y),
      end = pixel(pxOffset, endX, y),
      strokeWidth = borderWidthPx,
    )
  }

  val endY = size.height - borderWidthPx
  for (i in 1 until gridXs.lastIndex) {
    val x = gridXs[i].toFloat()
    drawLine(
      color = cellBorderColor,
      start = pixel(pxOffset, x, halfBorderWidthPx),
      end = pixel(pxOffset, x, endY),
      strokeWidth = borderWidthPx,
    )
  }
}

/**
 * Moves the point up and left by pxOffset.
 */
private fun pixel(pxOffset: Float, x: Float, y: Float) = Offset(x - pxOffset, y - pxOffset)
