/*
 * Turns key presses in a text editor into finishing the edit: Enter variants commit, Escape
 * cancels.
 */
package graph.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

class EditorKeyAdapter extends KeyAdapter {
	private final boolean singleLineMode;
	private final JTextArea editor;
	private final TextEditor owner;

	EditorKeyAdapter(TextEditor owner, boolean singleLineMode, JTextArea editor) {
		this.owner = owner;
		this.singleLineMode = singleLineMode;
		this.editor = editor;
	}
	
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Single-line mode commits on plain Enter and inserts a line break on Ctrl or Shift
			// Enter; otherwise only those modified Enter presses commit.
			if (singleLineMode) {
				if (e.isControlDown() || e.isShiftDown()) {
					//insert a newline at the caret position
					editor.insert("\n", editor.getCaretPosition());
				} else {
					owner.finish(true);
				}
			} 
			else if (e.isControlDown() || e.isShiftDown()) {
				owner.finish(true);
			}
		}
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			owner.finish(false);
		}
	}

}
