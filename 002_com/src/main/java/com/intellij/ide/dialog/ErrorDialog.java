/*
 * Wraps a JOptionPane error dialog with caller-chosen buttons and records which one was pressed.
 * show() blocks until the user answers; getExitCode() then gives the chosen button's index. In a
 * headless environment nothing is shown, the title and message go to standard error, and the exit
 * code stays -1.
 */
package com.intellij.ide.dialog;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;

/** A licence error dialog with its buttons; the exit code is the index of the button chosen (-1 when closed). */
public class ErrorDialog {
  private final Frame owner;
  private final String title;
  private final String message;
  private final String[] options;
  private final int defaultOption;
  private final long key;
  private final Icon icon;
  /**
   * -1 until show() records an answer, and also when the dialog is closed without a button.
   */
  private int exitCode = -1;

  public ErrorDialog(Frame owner, String title, String message, String[] options, int defaultOption, long key, Icon icon) {
    this.owner = owner;
    this.title = title;
    this.message = message;
    this.options = options;
    this.defaultOption = defaultOption;
    this.key = key;
    this.icon = icon;
  }

  public void show() {
    // JOptionPane cannot open a window without a display, so the message is printed instead.
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println(title + ": " + message);
      return;
    }
    // The default button is options[defaultOption] only when that index exists; with two options
    // and defaultOption 2 no default is set. The return value is the chosen index, or -1 when the
    // window is closed.
    exitCode = JOptionPane.showOptionDialog(owner, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, icon, options,
                                            options.length > defaultOption ? options[defaultOption] : null);
  }

  public int getExitCode() {
    return exitCode;
  }
}
