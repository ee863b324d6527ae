/*
 * Builds the profiler view's Swing layout at construction: three BorderLayout panels become the
 * tabs of one tabbed pane, which fills the main panel.
 */
package com.intellij.python.profiler;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import java.awt.BorderLayout;
import java.awt.GridLayout;

/**
 * The profiler view's form: a tabbed pane with the statistics, call graph and call tree panels, in that order.
 */
public class ProfilerViewForm {
  /**
   * A 1x1 grid gives its only child, the tabbed pane, the panel's whole area.
   */
  public final JPanel mainPanel = new JPanel(new GridLayout(1, 1));
  public final JTabbedPane myTabbedPane = new JTabbedPane();
  public final JPanel execStatsPanel = new JPanel(new BorderLayout());
  public final JPanel callGraphPanel = new JPanel(new BorderLayout());
  public final JPanel callTreePanel = new JPanel(new BorderLayout());

  public ProfilerViewForm() {
    // Tab indices follow the addTab order: statistics 0, call graph 1, call tree 2.
    myTabbedPane.addTab(PythonProfilerBundle.message("python.profiler.view.statistics.tab.title"), execStatsPanel);
    myTabbedPane.addTab(PythonProfilerBundle.message("python.profiler.view.call.graph.tab.title"), callGraphPanel);
    myTabbedPane.addTab(PythonProfilerBundle.message("python.profiler.view.call.tree.tab.title"), callTreePanel);
    mainPanel.add(myTabbedPane);
  }
}
