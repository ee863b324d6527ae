// Stand-in for the host IDE's API (not rebuilt): a label of text fragments, each with its own attributes.
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JLabel;
import java.util.ArrayList;
import java.util.List;

public class SimpleColoredComponent extends JLabel {
  private final List<String> myFragments = new ArrayList<>();

  public void append(String fragment) { append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES); }

  public void append(String fragment, SimpleTextAttributes attributes) { append(fragment, attributes, false); }

  public void append(String fragment, SimpleTextAttributes attributes, boolean isMainText) {
    myFragments.add(fragment);
    setText(String.join("", myFragments));
  }

  public void clear() {
    myFragments.clear();
    setText("");
  }

  /** The text of all fragments. */
  public String getCharSequence() { return String.join("", myFragments); }

  @Override public void setIcon(Icon icon) { super.setIcon(icon); }
}
