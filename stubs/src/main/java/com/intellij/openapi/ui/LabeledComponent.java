// Stand-in for the host IDE's API (not rebuilt): a component with a label beside it.
package com.intellij.openapi.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;

public class LabeledComponent<Comp extends JComponent> extends JPanel {
  private final JLabel myLabel = new JLabel();
  private Comp myComponent;
  private String myLabelLocation = BorderLayout.NORTH;

  public LabeledComponent() {
    super(new BorderLayout());
    add(myLabel, myLabelLocation);
  }

  public static <Comp extends JComponent> LabeledComponent<Comp> create(Comp component, String text) {
    return create(component, text, BorderLayout.NORTH);
  }

  public static <Comp extends JComponent> LabeledComponent<Comp> create(Comp component, String text, String labelLocation) {
    LabeledComponent<Comp> result = new LabeledComponent<>();
    result.setComponent(component);
    result.setText(text);
    result.setLabelLocation(labelLocation);
    return result;
  }

  public void setComponent(Comp component) {
    if (myComponent != null) remove(myComponent);
    myComponent = component;
    if (component != null) add(component, BorderLayout.CENTER);
  }

  public Comp getComponent() { return myComponent; }
  public JLabel getLabel() { return myLabel; }
  /**
   * The text goes onto the label as given, while the IDE's version treats an ampersand in it as a
   * mnemonic marker and strips it.
   */
  public void setText(String text) { myLabel.setText(text); }
  public String getText() { return myLabel.getText(); }

  public void setLabelLocation(String location) {
    myLabelLocation = location;
    remove(myLabel);
    add(myLabel, location);
  }

  public String getLabelLocation() { return myLabelLocation; }
}
