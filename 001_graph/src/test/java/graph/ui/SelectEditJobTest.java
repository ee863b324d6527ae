/*
 * Exercises the graph editor's select-and-edit features on a small fixture: two labelled nodes and
 * a self-loop on the first one with a single bend, shown in a 300x200 view centred at (50, 0).
 * Each test drives one handler or action the way the user would, through popup requests, pointer
 * moves, the cut action, key presses in the inline text area and toolbar clicks. It then checks
 * the graph's selection, labels, contents or the view's zoom and centre. JUnit 5 makes a new
 * instance for each test method by default, so every test starts from an unmodified fixture.
 */
package graph.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import app.reflect.Edge;
import app.reflect.Node;

/** G3: select and edit: selection helpers, popup menus, tooltips, cut, commands, the inline label editor. */
class SelectEditJobTest {

    /**
     * The tests use (100, 0), the centre of b, as a point on a node and (50, 80) as a point on
     * empty paper.
     */
    private final Graph graph = new Graph();
    private final Node a = graph.createNode(0, 0, "alpha");
    private final Node b = graph.createNode(100, 0, "beta");
    /**
     * A self-loop has the same node at both ends, so selecting or deselecting a also has to reach
     * this edge's bend.
     */
    private final Edge loop = graph.createEdge(a, a);
    private final GraphView view = new GraphView(graph);

    SelectEditJobTest() {
        // The bend at (-30, -30) gives the loop something for the selection helpers to select
        // along with node a.
        graph.getRealizer(loop).addBend(-30, -30);
        view.setSize(300, 200);
        view.setCenter(50, 0);
    }

    @Test
    void selectionHelpersSelectNodesAndTheirLoopBends() {
        // Selecting the node also selects the bends of its self-loop, which the next assertions
        // check.
        SelectionUtils.selectNodeAndEdges(graph, a);
        assertTrue(graph.isNodeSelected(a));
        assertTrue(graph.getRealizer(loop).getBend(0).isSelected(), "bends of self-loops follow the node");
        assertFalse(SelectionUtils.noNodesSelected(graph));
        // Deselecting undoes both the node and its loop bend, so no node remains selected
        // afterwards.
        SelectionUtils.deselectNode(graph, a);
        assertTrue(SelectionUtils.noNodesSelected(graph));
        assertFalse(graph.getRealizer(loop).getBend(0).isSelected());
        // Labels go through the same helper pair as nodes, here the first label of b.
        SelectionUtils.setSelectedItem(graph, graph.getRealizer(b).getLabel(0), true);
        assertTrue(SelectionUtils.isSelectedItem(graph, graph.getRealizer(b).getLabel(0)));
    }

    @Test
    void popupMenuPicksTheNodeUnderThePointerAndSelectsIt() {
        final Node[] asked = new Node[1];
        // The anonymous subclass records which node the handler asked a menu for, and returns
        // one-item menus so there is always something to show.
        PopupMouseHandler popups = new PopupMouseHandler(view) {
            public JPopupMenu getNodePopup(Node node) {
                asked[0] = node;
                JPopupMenu menu = new JPopupMenu();
                menu.add("Delete");
                return menu;
            }

            public JPopupMenu getPaperPopup(double x, double y) {
                JPopupMenu menu = new JPopupMenu();
                menu.add("Fit");
                return menu;
            }
        };
        // b is selected beforehand to check that right-clicking an already selected node keeps it
        // selected.
        graph.setSelected(b, true);
        popups.showContextMenu(100, 0);
        assertSame(b, asked[0]);
        assertTrue(graph.isSelected(b));
        popups.showContextMenu(50, 80);
        assertFalse(graph.isSelected(b), "a click on the paper clears the selection");
        // An edge label is given text and selected so that a paper click can be shown to clear
        // label selections too.
        GraphLabel loopLabel = graph.getRealizer(loop).getLabel();
        loopLabel.setText("loop");
        graph.setLabelSelected(loopLabel, true);
        popups.showContextMenu(50, 80);
        assertFalse(loopLabel.isSelected(), "a selected edge label is a selection that the click clears");
    }

    @Test
    void tooltipsShowTheLabelOfTheNodeUnderThePointer() {
        TooltipHandler tips = new TooltipHandler();
        // The handler is registered with the view, whose tooltip text the assertions then read
        // back.
        view.addViewMode(tips);
        tips.mouseMoved(100, 0);
        assertEquals("beta", view.getToolTipText());
        tips.mouseMoved(50, 80);
        assertNull(view.getToolTipText());
    }

    @Test
    void cutRemovesTheSelectedNodesAndKeepsCopies() {
        CutEnabledView cutView = new CutEnabledView(graph);
        CutAction cut = new CutAction(cutView);
        // With nothing selected the action starts disabled; the selection listener turns it on.
        assertFalse(cut.isEnabled());
        graph.setSelected(a, true);
        assertTrue(cut.isEnabled(), "selecting enables cut");
        cut.actionPerformed(new ActionEvent(cutView, 0, "cut"));
        assertFalse(graph.contains(a));
        assertEquals(1, cutView.getClipboard().size());
        // The clipboard holds one copied realizer that still carries a's label text, even though a
        // itself has left the graph.
        assertEquals("alpha", ((EdgeRealizer) cutView.getClipboard().get(0)).getLabelText());
    }

    @Test
    void labelEditorCommitsOnEnterAndCancelsOnEscape() {
        ViewActions actions = new ViewActions(view);
        graph.setSelected(a, true);
        // The edit action opens the inline editor on the label of the selected node a.
        actions.createEditLabelAction().actionPerformed(new ActionEvent(view, 0, "edit"));
        TextEditor editor = actions.getEditor();
        assertTrue(editor.isEditing());
        // The editor's text area is the view's first child component while editing.
        JTextArea area = (JTextArea) view.getComponent(0);
        area.setText("gamma");
        // The Enter press goes straight to the area's first key listener, which commits "gamma" to
        // a's label and ends editing.
        area.getKeyListeners()[0].keyPressed(new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        assertEquals("gamma", graph.getRealizer(a).getLabelText());
        assertFalse(editor.isEditing());

        // Reopens the editor directly on a's label to test cancelling.
        editor.edit(graph.getRealizer(a).getLabel(), true);
        ((JTextArea) view.getComponent(0)).setText("delta");
        // The component is read again because a new edit session may place a different text area
        // in the view.
        JTextArea area2 = (JTextArea) view.getComponent(0);
        // Escape drops the typed "delta", so the label keeps the committed "gamma".
        area2.getKeyListeners()[0].keyPressed(new KeyEvent(area2, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, (char) 27));
        assertEquals("gamma", graph.getRealizer(a).getLabelText());

        // Select-all reaches b as well, which was never selected by hand in this test.
        actions.createSelectAllAction().actionPerformed(new ActionEvent(view, 0, "all"));
        assertTrue(graph.isSelected(b));
    }

    @Test
    void toolbarActionsZoomAndFitTheView() {
        javax.swing.JToolBar bar = new ToolbarOwner(view).createToolBar();
        // The toolbar's button order is fixed: index 0 zooms in and index 1 fits the graph.
        javax.swing.AbstractButton zoomIn = (javax.swing.AbstractButton) bar.getComponent(0);
        javax.swing.AbstractButton fit = (javax.swing.AbstractButton) bar.getComponent(1);
        zoomIn.doClick();
        // One zoom-in step from 1 gives 1.25.
        assertEquals(1.25, view.getZoom(), 1e-9);
        fit.doClick();
        // Fitting centres the view on the graph's bounding box as well as resetting the zoom.
        assertEquals(graph.getBoundingBox().getCenterX(), view.getCenter().getX(), 1e-9);
        assertEquals(1, view.getZoom(), 1e-9, "fitting never zooms in past 1");
    }
}
