/*
 * Renders each call-graph node as a Swing panel made of a border, a colored name row and a grid of
 * timing rows. createNodeRealizerComponent picks the border from print mode, theme and selection,
 * then passes the panel to tuneNode. tuneNode looks up the node's CallGraphNode through the
 * builder and fills the panel. colorIntensity gives one background color that the name and stats
 * panels share. addTime appends one grid row for each time figure.
 */
package com.intellij.python.profiler.callgraph

import com.intellij.diagram.DiagramNode
import com.intellij.openapi.graph.builder.renderer.AbstractColoredNodeCellRenderer
import com.intellij.openapi.graph.services.GraphExportService
import com.intellij.openapi.graph.view.Graph2DView
import com.intellij.openapi.graph.view.NodeRealizer
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.psi.PsiManager
import com.intellij.python.profiler.functionPresentableName
import com.intellij.python.profiler.percent
import com.intellij.python.profiler.PythonProfilerBundle.message
import com.intellij.ui.CellRendererPanel
import com.intellij.ui.Gray
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI

import java.awt.BorderLayout
import java.awt.Color
import java.awt.Font
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets

import javax.swing.Box
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingConstants
import javax.swing.border.Border
import javax.swing.border.LineBorder

@Suppress("UnstableApiUsage")
internal class CallGraphNodeRenderer(project: Project, private val builder: CallGraphBuilder) : AbstractColoredNodeCellRenderer(PsiManager.getInstance(project).modificationTracker) {

    /**
     * Shown before the call count in the name row, so a count of 12 reads as "×12".
     */
    @Suppress("PrivatePropertyName")
    @NlsSafe
    private val MULTIPLE_SIGN = "×"

    override fun createNodeRealizerComponent(view: Graph2DView, realizer: NodeRealizer, obj: Any?, sel: Boolean): JComponent {
        val panel = CellRendererPanel(BorderLayout())

        // Border:
        val borderColor = getBorderColor(realizer, obj, true)
        // Selected nodes keep the same border color and differ only in line width.
        val selectionBorderColor = borderColor
        // Print mode comes first and gives a fixed gray 2-pixel line whether or not the node is
        // selected. In a dark theme a selected node is drawn with getSelectionBorderWidth (2 px).
        // In a bright theme a selected node gets LineBorder's default 1 px. Unselected nodes get
        // an empty border in both themes.
        val border: Border = when {
            GraphExportService.getInstance().isPrintMode -> LineBorder(Gray._168, 2)
            !JBColor.isBright() -> if (sel) {
                LineBorder(selectionBorderColor, getSelectionBorderWidth(), false)
            }
            else {
                JBUI.Borders.empty()
            }
            else -> if (sel) {
                LineBorder(selectionBorderColor)
            }
            else {
                JBUI.Borders.empty()
            }
        }

        panel.border = border
        panel.isFocusable = false

        tuneNode(realizer, panel)
        return panel
    }

    fun tuneNode(realizer: NodeRealizer, wrapper: JPanel) {
        // Returns early when the builder has no object for this node, which leaves the panel with
        // only its border. A non-null object that is not a CallGraphNode makes the next cast
        // throw.
        val beansNode = builder.getNodeObject(realizer.node) as DiagramNode<*>? ?: return
        val callNode = beansNode as CallGraphNode
        val callStat = callNode.callStat

        // Name:
        val nameLabel = JLabel(functionPresentableName(callStat.name, callStat.file), callNode.icon, SwingConstants.CENTER)
        // Bold at 1.2 times the current size, so a 12 pt font becomes 14.4 pt.
        nameLabel.font = nameLabel.font.deriveFont(Font.BOLD, (nameLabel.font.size * 1.2).toFloat())
        nameLabel.border = JBUI.Borders.empty(3)
        nameLabel.horizontalAlignment = SwingConstants.LEFT
        // Text colors are fixed black whatever the theme and are drawn over the HSB background
        // computed below.
        nameLabel.foreground = JBColor.BLACK

        // Background:
        val totalTime = callStat.totalTimeMs
        // The color depends on this node's share of baseTotalTime, not on its absolute time.
        val colorIntensity = colorIntensity(totalTime, callStat.baseTotalTime)

        // Name panel with colored background
        val namePanel = CellRendererPanel(BorderLayout())
        namePanel.add(nameLabel, BorderLayout.CENTER)
        namePanel.setForcedBackground(colorIntensity)

        // The name row sits at NORTH and the stats grid fills CENTER, so the shared background
        // makes the node look like one block.
        wrapper.add(namePanel, BorderLayout.NORTH)

        // Call stats panel with colored background
        val propertiesPanel = CellRendererPanel(GridBagLayout())
        propertiesPanel.border = JBUI.Borders.empty(2, 5)
        propertiesPanel.setForcedBackground(colorIntensity)

        wrapper.add(propertiesPanel, BorderLayout.CENTER)

        // Total time:
        val totalTimeLabelText = message("profiler.time.total")
        addTime(totalTimeLabelText, totalTime, callStat.baseTotalTime, propertiesPanel)

        // Own time:
        val ownTimeLabelText = message("profiler.time.own")
        addTime(ownTimeLabelText, callStat.ownTimeMs, callStat.baseTotalTime, propertiesPanel)

        // Call count:
        @Suppress("HardCodedStringLiteral")
        val callCountVal = HtmlChunk.html().children(HtmlChunk.text(MULTIPLE_SIGN), HtmlChunk.text("${callStat.callCount}")).toString()
        val callCountLabel = JLabel(callCountVal)
        callCountLabel.foreground = JBColor.BLACK
        callCountLabel.font = callCountLabel.font.deriveFont(Font.BOLD)

        callCountLabel.horizontalAlignment = SwingConstants.RIGHT
        callCountLabel.border = JBUI.Borders.empty(1, 2, 1, 3)

        // Added to the name row after the name label, at EAST, so the count sits at the right of
        // the title.
        namePanel.add(callCountLabel, BorderLayout.EAST)

        // A glue in column 3 of row 0 with weightx 1.0 takes all the spare width. Columns 0 to 2
        // then keep their preferred widths and stay packed to the left.
        propertiesPanel.add(
            Box.createHorizontalGlue(),
            @Suppress("MagicConstant")
            GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, Insets(0, 0, 0, 0), 0, 0)
        )
    }

    override fun getSelectionBorderWidth(): Int = 2

    /**
     * power is 1 minus the node's share of the base time, and hue is power × 0.4. A node taking
     * all of the base time gets hue 0, the red end. A node taking half of it gets 0.2. A node
     * taking none gets 0.4, a green. The division is done in Float, so a zero base does not throw.
     */
    private fun colorIntensity(totalTimeMs: Int, baseTotalTime: Int): Color {
        val power = 1 - totalTimeMs.toFloat() / baseTotalTime
        val hue = power * 0.4
        val saturation = 0.5
        // Saturation stays at 0.5. Brightness is 0.9 in a bright theme and 0.5 otherwise.
        val brightness = if (JBColor.isBright()) 0.9 else 0.5

        return Color.getHSBColor(hue.toFloat(), saturation.toFloat(), brightness.toFloat())
    }

    /**
     * Adds one row: the label in column 0, the milliseconds in column 1 and the percentage in
     * column 2. With gridy RELATIVE each cell goes to the next free row of its column, so two
     * calls give two aligned rows. Callers pass baseTotalTime as totalTime, so both own and total
     * percentages are shares of the base, not of this node's total.
     */
    private fun addTime(@NlsContexts.Label labelName: String, time: Int, totalTime: Int, propertiesPanel: JPanel) {
        val timeLabel = JLabel(labelName)
        timeLabel.foreground = JBColor.BLACK

        val timeVal = JLabel(message("call.graph.add.time.milliseconds.label.text", time.toString()))
        timeVal.foreground = JBColor.BLACK

        val timePc = JLabel(percent(time, totalTime))
        timePc.foreground = JBColor.DARK_GRAY

        timeVal.font = timeVal.font.deriveFont(Font.BOLD)

        propertiesPanel.add(
            timeLabel,
            @Suppress("MagicConstant")
            GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 0, JBUI.insets(2), 0, 0)
        )
        // LINE_END anchors the numbers to the right of their cells, so values in successive rows
        // line up.
        propertiesPanel.add(timeVal, GridBagConstraints(1, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END, 0, JBUI.insets(2), 0, 0))
        propertiesPanel.add(timePc, GridBagConstraints(2, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END, 0, JBUI.insets(2), 0, 0))
    }
}
