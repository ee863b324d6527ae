// Stand-in for the host IDE's API (not rebuilt): message dialogs (Swing option panes; headless: the default answer, Cancel).
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import java.awt.GraphicsEnvironment;

public class Messages {
  public static final int OK = 0;
  public static final int YES = 0;
  public static final int NO = 1;
  public static final int CANCEL = 2;

  /** Asks for a line of text; null when cancelled or headless. */
  public static String showInputDialog(com.intellij.openapi.project.Project project, String message, String title, Icon icon, String initialValue, InputValidator validator) {
    if (java.awt.GraphicsEnvironment.isHeadless()) return null;
    Object v = javax.swing.JOptionPane.showInputDialog(null, message, title, javax.swing.JOptionPane.QUESTION_MESSAGE, icon, null, initialValue);
    String text = v == null ? null : v.toString();
    // Text the validator rejects gives null here, while the IDE keeps the dialog open with OK
    // disabled until the input is valid.
    return text != null && (validator == null || validator.checkInput(text)) ? text : null;
  }

  public static Icon getWarningIcon() {
    return UIManager.getIcon("OptionPane.warningIcon");
  }

  public static Icon getErrorIcon() {
    return UIManager.getIcon("OptionPane.errorIcon");
  }

  public static Icon getInformationIcon() {
    return UIManager.getIcon("OptionPane.informationIcon");
  }

  public static int showOkCancelDialog(Project project, String message, String title, String okText, String cancelText, Icon icon) {
    if (GraphicsEnvironment.isHeadless()) return CANCEL;
    Object[] options = {okText, cancelText};
    int answer = JOptionPane.showOptionDialog(null, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, icon, options, options[0]);
    return answer == 0 ? OK : CANCEL;
  }

  public static void showWarningDialog(Project project, String message, String title) {
    // With a null icon the pane shows its information icon, where the IDE shows the warning icon.
    showMessageDialog(project, message, title, null);
  }

  public static void showMessageDialog(Project project, String message, String title, Icon icon) {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println(title + ": " + message);
      return;
    }
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE, icon);
  }

  public static void showMessageDialog(@org.jetbrains.annotations.NotNull java.awt.Component parent, String message, String title, Icon icon) {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println(title + ": " + message);
      return;
    }
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE, icon);
  }

  /** Asks with the given buttons; the index of the one chosen, or -1 when closed (and when no one can answer). */
  public static int showDialog(@org.jetbrains.annotations.NotNull java.awt.Component parent, String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println(title + ": " + message);
      return -1;
    }
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, icon, options,
                                        options.length > defaultOptionIndex ? options[defaultOptionIndex] : null);
  }

  public static void showErrorDialog(String message, String title) { showMessageDialog((Project) null, message, title, getErrorIcon()); }

  public static void showErrorDialog(Project project, String message, String title) { showMessageDialog(project, message, title, getErrorIcon()); }

  public static void showInfoMessage(String message, String title) { showMessageDialog((Project) null, message, title, getInformationIcon()); }

  /** Shows the field's text in a text area; OK writes the edited text back to the field. */
  public static void showTextAreaDialog(javax.swing.JTextField textField, String title, String helpId) {
    if (GraphicsEnvironment.isHeadless()) return;
    javax.swing.JTextArea area = new javax.swing.JTextArea(textField.getText(), 10, 50);
    if (JOptionPane.showConfirmDialog(null, new javax.swing.JScrollPane(area), title, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
      textField.setText(area.getText());
    }
  }
  /** Asks yes or no with a "don't ask again" check box; the option hears the box's state and the answer. No one answers headless: NO. */
  public static int showYesNoDialog(Project project, String message, String title, Icon icon, DoNotAskOption doNotAskOption) {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println(title + ": " + message);
      return NO;
    }
    // A null option throws here, while the IDE accepts null and shows no check box.
    javax.swing.JCheckBox box = new javax.swing.JCheckBox(doNotAskOption.getDoNotShowMessage());
    int answer = JOptionPane.showConfirmDialog(null, new Object[]{message, box}, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, icon);
    int exitCode = answer == JOptionPane.YES_OPTION ? YES : NO;
    if (exitCode == YES || doNotAskOption.shouldSaveOptionsOnCancel()) doNotAskOption.setToBeShown(!box.isSelected(), exitCode);
    return exitCode;
  }

  public static int showYesNoDialog(String message, String title, String yesText, String noText, Icon icon) {
    return showOkCancelDialog(null, message, title, yesText, noText, icon) == OK ? YES : NO;
  }
}
