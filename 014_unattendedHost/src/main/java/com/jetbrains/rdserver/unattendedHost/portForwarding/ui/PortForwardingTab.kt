/*
 * Shows the port-forwarding state as three stacked, titled tables, one per list of the state.
 * Every table is refreshed on the Swing event thread whenever the state's changed signal fires.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.table.JBTable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import java.awt.GridLayout
import javax.swing.BorderFactory
import javax.swing.JPanel
import javax.swing.SwingUtilities
import javax.swing.table.AbstractTableModel

/** The tab's component: a table for each list of its [state] (direct, reversed, exposed ports), redrawn as the state changes. */
class PortForwardingTab(lifetime: Lifetime, val state: PortForwardingTabState) : JPanel(GridLayout(0, 1)) {
  /**
   * The order must match the titles below, since the two are paired by zip; the exposed table's
   * third column shows a URL instead of a local port.
   */
  private val models = listOf(PortTableModel(state.directForwardPorts, "Local port"),
                              PortTableModel(state.reverseForwardPorts, "Local port"),
                              PortTableModel(state.exposedPorts, "URL"))

  init {
    for ((title, model) in listOf("Direct", "Reversed", "Exposed").zip(models)) {
      add(JBScrollPane(JBTable(model)).apply { border = BorderFactory.createTitledBorder(title) })
    }
    // The signal may fire on any thread, so refreshes are posted to the event thread; the
    // subscription ends with lifetime.
    state.changed.advise(lifetime) { SwingUtilities.invokeLater { models.forEach { it.update() } } }
  }
}

/** The rows of one list: name, the remote and local port (an exposed port's URL), status and description. */
private class PortTableModel(private val list: List<ForwardedPortUiData>, localColumn: String) : AbstractTableModel() {
  private val columns = listOf("Name", "Remote port", localColumn, "Status", "Description")
  /**
   * A snapshot of the live list, so the row count the table sees stays fixed between
   * fireTableDataChanged calls.
   */
  private var rows = list.toList()

  fun update() { rows = list.toList(); fireTableDataChanged() }

  override fun getRowCount() = rows.size
  override fun getColumnCount() = columns.size
  override fun getColumnName(column: Int) = columns[column]
  /**
   * Missing properties show as empty cells; every column past the status column shows the
   * description.
   */
  override fun getValueAt(row: Int, column: Int): Any? = with(rows[row]) {
    when (column) {
      0 -> name
      1 -> remotePortValueProperty?.value
      2 -> localPortValueProperty?.value
      3 -> statusProperty?.text?.value
      else -> descriptionProperty?.value
    }
  }
}
