// Stand-in for the host IDE's API (not rebuilt): a modal dialog with a centre panel, its error text and OK/Cancel (without a display it is not shown and counts as cancelled).
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  private String myTitle = "";
  private String myOkText = "OK";
  private boolean myResizable = true;
  private int myExitCode = CANCEL_EXIT_CODE;
  private JDialog myDialog;
  private JComponent myCenter;

  protected DialogWrapper(boolean canBeParent) { }

  protected DialogWrapper(Project project) { }

  protected DialogWrapper(Project project, boolean canBeParent) { }

  protected void init() { myCenter = createCenterPanel(); }

  protected abstract JComponent createCenterPanel();

  protected Action[] createActions() { return new Action[]{getOKAction(), getCancelAction()}; }

  /**
   * Nothing here asks for this component, so nothing is focused when the dialog shows, unlike the
   * IDE.
   */
  public JComponent getPreferredFocusedComponent() { return null; }

  public void setTitle(String title) { myTitle = title; }

  public void setResizable(boolean resizable) { myResizable = resizable; }

  private boolean myModal = true;

  /** A dialog that is not modal shows and returns at once. */
  public void setModal(boolean modal) {
    myModal = modal;
    if (myDialog != null) myDialog.setModal(modal);
  }

  public void setOKButtonText(String text) { myOkText = text; }

  /**
   * A new action is built on each call, with the OK text set at that moment; the IDE keeps one OK
   * action for the dialog.
   */
  protected Action getOKAction() {
    return new AbstractAction(myOkText) {
      @Override public void actionPerformed(ActionEvent e) { doOKAction(); }
    };
  }

  protected Action getCancelAction() {
    return new AbstractAction("Cancel") {
      @Override public void actionPerformed(ActionEvent e) { doCancelAction(); }
    };
  }

  /**
   * Closes even when OK was disabled and runs no validation, unlike the IDE, which then leaves the
   * dialog open.
   */
  protected void doOKAction() { close(OK_EXIT_CODE); }

  public void doCancelAction() { close(CANCEL_EXIT_CODE); }

  public void close(int exitCode) {
    myExitCode = exitCode;
    if (myDialog != null) myDialog.dispose();
  }

  public int getExitCode() { return myExitCode; }

  public boolean isOK() { return myExitCode == OK_EXIT_CODE; }

  public void show() { showAndGet(); }

  public boolean showAndGet() {
    if (GraphicsEnvironment.isHeadless()) return false;
    getWindow();
    myDialog.setTitle(myTitle);
    myDialog.setResizable(myResizable);
    JPanel buttons = new JPanel();
    for (Action a : createActions()) buttons.add(new JButton(a));
    JComponent center = myCenter == null ? new JPanel() : myCenter;
    if (myContentPanel != null) { myContentPanel.add(center, BorderLayout.CENTER); center = myContentPanel; }
    myDialog.add(center, BorderLayout.CENTER);
    myErrorLabel.setForeground(java.awt.Color.RED);
    JPanel south = new JPanel(new BorderLayout());
    south.add(myErrorLabel, BorderLayout.NORTH);
    south.add(buttons, BorderLayout.CENTER);
    myDialog.add(south, BorderLayout.SOUTH);
    myDialog.pack();
    if (mySize != null) myDialog.setSize(mySize);
    myDialog.setVisible(true);
    return isOK();
  }

  private java.awt.Dimension mySize;
  private JPanel myContentPanel;

  public void setSize(int width, int height) { mySize = new java.awt.Dimension(width, height); }

  /** The panel the dialog's content sits on. */
  public JComponent getContentPanel() {
    if (myContentPanel == null) myContentPanel = new JPanel(new BorderLayout());
    return myContentPanel;
  }

  /** The dialog's window, made on first use (none without a display). */
  public java.awt.Window getWindow() {
    if (myDialog == null && !GraphicsEnvironment.isHeadless()) myDialog = new JDialog((java.awt.Frame)null, myTitle, myModal);
    return myDialog;
  }

  public javax.swing.JRootPane getRootPane() {
    return getWindow() instanceof JDialog dialog ? dialog.getRootPane() : null;
  }

  private boolean myOkEnabled = true;
  private String myErrorText;
  private final JLabel myErrorLabel = new JLabel();

  /**
   * Only stores the flag, and the OK button stays enabled, unlike the IDE, where this disables the
   * OK action.
   */
  protected void setOKActionEnabled(boolean enabled) { myOkEnabled = enabled; }

  public boolean isOKActionEnabled() { return myOkEnabled; }

  /** Shows the text above the buttons; the dialog is packed only when the text appears or goes (a validation on each change keeps its size). */
  protected void setErrorText(String text) {
    boolean shownBefore = myErrorText != null && !myErrorText.isEmpty();
    myErrorText = text;
    myErrorLabel.setText(text);
    if (shownBefore != (text != null && !text.isEmpty())) pack();
  }

  public String getErrorText() { return myErrorText; }

  public String getTitle() { return myTitle; }

  public void pack() { if (myDialog != null) myDialog.pack(); }
}
