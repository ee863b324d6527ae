/*
 * Keeps at most one editor open. edit closes any earlier one without committing, places a new text
 * area over the label in view coordinates and focuses it. finish removes the text area and copies
 * its text into the label only on commit.
 */
package graph.ui;

import java.awt.Rectangle;

import javax.swing.JTextArea;

import graph.geom.OrientedBox;

/**
 * Edits the text of a label in place: a text area over the label. Enter (single line) or
 * Ctrl/Shift+Enter commits, Escape cancels.
 */
public class TextEditor {

    private final GraphView view;
    private JTextArea editor;
    private GraphLabel label;

    public TextEditor(GraphView view) {
        this.view = view;
    }

    /** Starts editing the label. */
    public JTextArea edit(GraphLabel label, boolean singleLine) {
        // Discards an edit that is still open, so its text is lost rather than committed.
        finish(false);
        this.label = label;
        editor = new JTextArea(label.getText());
        editor.addKeyListener(new EditorKeyAdapter(this, singleLine, editor));
        OrientedBox box = label.getBox();
        java.awt.geom.Rectangle2D b = box.getBounds();
        // Sized from the label's zoomed box plus padding, at least 60 by 18. At zoom 1, a box 50
        // wide gives a width of 70, and one 20 wide gives 60.
        editor.setBounds(new Rectangle(view.toViewX(b.getX()), view.toViewY(b.getY()),
            Math.max(60, (int) (b.getWidth() * view.getZoom()) + 20), Math.max(18, (int) (b.getHeight() * view.getZoom()) + 4)));
        // A null layout lets the text area keep the bounds set above instead of being placed by a
        // layout manager.
        view.setLayout(null);
        view.add(editor);
        editor.requestFocusInWindow();
        view.repaint();
        return editor;
    }

    public boolean isEditing() {
        return editor != null;
    }

    /** Ends editing: with commit the label takes the text. */
    public void finish(boolean commit) {
        // Does nothing when no edit is open, which edit relies on when it calls this first.
        if (editor == null) {
            return;
        }
        if (commit) {
            label.setText(editor.getText());
        }
        view.remove(editor);
        editor = null;
        label = null;
        view.repaint();
    }
}
