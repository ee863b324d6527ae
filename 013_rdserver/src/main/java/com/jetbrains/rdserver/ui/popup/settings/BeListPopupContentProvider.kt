/*
 * Turns a list, table or tree popup into plain labels for the client and maps the client's OK back
 * to the host component's own selection. Builder-style setters store callbacks and flags;
 * createContent snapshots the items once, and chosen reads the selection when the client answers.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/**
 * A popup to choose from a list, table or tree: the client shows the items (named by the filtering namer, else as they print; a table
 * row as its cells) and chooses in the host component's selection; choosing runs the builder's callbacks.
 */
class BeListPopupContentProvider<T> private constructor(component: JComponent) : BePopupContentProvider(component) {
  /**
   * Together with the private constructor, these public ones limit the content to these three
   * component kinds.
   */
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(table: JTable) : this(table as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)

  private var itemChosenCallback: Consumer<in T>? = null
  private var itemsChosenCallback: Consumer<in Set<T?>>? = null
  private var itemChosenRunnable: Runnable? = null
  private var itemSelectedCallback: Consumer<in T>? = null
  private var namer: Function<in T, String>? = null
  private var filterAlwaysVisible = false
  private var autoSelectIfEmpty = true
  private var shouldScrollToPreselectedValue = false
  private var closeOnEnter = true
  private var autoselectOnMove = true

  fun setItemChosenCallBack(callback: Consumer<in T>) { itemChosenCallback = callback }
  fun setItemsChosenCallBack(callback: Consumer<in Set<T?>>) { itemsChosenCallback = callback }
  fun setItemChosenRunnable(runnable: Runnable) { itemChosenRunnable = runnable }
  fun setItemSelectedCallback(callback: Consumer<in T>?) { itemSelectedCallback = callback }
  fun setNamerForFiltering(namer: Function<in T, String>?) { this.namer = namer }
  fun setFilterAlwaysVisible(value: Boolean) { filterAlwaysVisible = value }
  fun setAutoSelectIfEmpty(value: Boolean) { autoSelectIfEmpty = value }
  fun setShouldScrollToPreselectedValue(value: Boolean) { shouldScrollToPreselectedValue = value }
  /**
   * The font goes onto the host component itself.
   */
  fun setFont(font: Font?) { initialContent.font = font }
  fun setCloseOnEnter(value: Boolean) { closeOnEnter = value }
  fun setAutoselectOnMove(value: Boolean) { autoselectOnMove = value }

  /** A list to choose from takes the keyboard focus. */
  override fun modifySettings(settings: BePopupSettings) { settings.focusable = true }

  /**
   * A table row becomes the list of its cells in column order. A tree yields only its visible
   * rows, since rowCount counts only expanded paths.
   */
  @Suppress("UNCHECKED_CAST")
  private fun items(): List<Any?> = when (val c = initialContent) {
    is JList<*> -> List(c.model.size) { c.model.getElementAt(it) }
    is JTable -> List(c.rowCount) { row -> List(c.columnCount) { c.getValueAt(row, it) } }
    is JTree -> List(c.rowCount) { c.getPathForRow(it).lastPathComponent }
    else -> emptyList()
  }

  /**
   * For a table, each selected row is represented by its value in column 0.
   */
  @Suppress("UNCHECKED_CAST")
  private fun selectedItems(): List<T> = when (val c = initialContent) {
    is JList<*> -> c.selectedValuesList
    is JTable -> c.selectedRows.map { c.getValueAt(it, 0) }
    is JTree -> c.selectionPaths.orEmpty().map { it.lastPathComponent }
    else -> emptyList()
  } as List<T>

  @Suppress("UNCHECKED_CAST")
  private fun nameOf(item: Any?): String = when {
    // Example: a table row [main, 42] is named main and 42 joined by a tab. A null item without a
    // namer prints as null.
    item is List<*> && initialContent is JTable -> item.joinToString("\t")
    namer != null -> namer!!.`fun`(item as T)
    else -> item.toString()
  }

  /**
   * Items are read once here, so later changes to the component's model do not reach this control.
   */
  override fun createContent(lifetime: Lifetime, settings: BePopupSettings): BeControl =
    BeControl("list").also { list -> items().forEach { list.children += label(nameOf(it)) } }

  override fun chosen() {
    val selected = selectedItems()
    // An empty selection runs none of the callbacks.
    if (selected.isEmpty()) return
    itemChosenCallback?.consume(selected.first())
    // The set merges equal items, so two selected values that are equal arrive once.
    itemsChosenCallback?.consume(selected.toSet())
    itemChosenRunnable?.run()
  }
}
