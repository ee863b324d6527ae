// Stand-in for the host IDE's API (not rebuilt): a simple dialog around a panel (OK and Cancel); without a display it is not shown and counts as cancelled (as OK with -Dstandin.dialog=ok, the user's answer, as -Dstandin.saveFile answers a save dialog).
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import java.awt.GraphicsEnvironment;

public class DialogBuilder {
  private String myTitle = "";
  private JComponent myCenter;

  public DialogBuilder(Project project) { }

  public DialogBuilder() { }

  public DialogBuilder title(String title) { myTitle = title; return this; }

  public DialogBuilder centerPanel(JComponent panel) { myCenter = panel; return this; }

  /**
   * Ignored: the option pane that is shown keeps its default.
   */
  public DialogBuilder resizable(boolean resizable) { return this; }

  public void setTitle(String title) { myTitle = title; }

  public void setCenterPanel(JComponent panel) { myCenter = panel; }
  public JComponent getCenterPanel() { return myCenter; }

  public void setPreferredFocusComponent(JComponent component) { }

  public boolean showAndGet() {
    if (GraphicsEnvironment.isHeadless()) return "ok".equals(System.getProperty("standin.dialog"));
    return JOptionPane.showConfirmDialog(null, myCenter, myTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
  }

  public int show() { return showAndGet() ? 0 : 1; }

  /** A button of the dialog whose text can be changed. */
  public static final class CustomizableAction {
    private String myText;
    /**
     * The text is stored but never reaches a button, since the option pane always shows its own OK
     * and Cancel, unlike the IDE, where it renames the button.
     */
    public void setText(String text) { myText = text; }
    public String getText() { return myText; }
  }

  private final CustomizableAction myOk = new CustomizableAction();
  private final CustomizableAction myCancel = new CustomizableAction();

  public CustomizableAction addOkAction() { return myOk; }

  public CustomizableAction addCancelAction() { return myCancel; }
}
