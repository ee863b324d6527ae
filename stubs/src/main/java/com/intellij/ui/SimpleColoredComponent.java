// Stand-in for the host IDE's API (not rebuilt): a label of text fragments, each with its own attributes.
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JLabel;
import java.util.ArrayList;
import java.util.List;

public class SimpleColoredComponent extends JLabel {
  private final List<String> myFragments = new ArrayList<>();
  private final List<SimpleTextAttributes> myAttributes = new ArrayList<>();

  public void append(String fragment) { append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES); }

  public void append(String fragment, SimpleTextAttributes attributes) { append(fragment, attributes, false); }

  public void append(String fragment, SimpleTextAttributes attributes, boolean isMainText) {
    myFragments.add(fragment);
    myAttributes.add(attributes);
    setText(drawnText());
  }

  /** The fragments as drawn: a piece in other attributes than the one before stands apart from it (a gap, unless one of them brings a space). */
  private String drawnText() {
    // Because of the added spaces, getText can differ from getCharSequence; the platform's
    // component draws fragments edge to edge with no added space.
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < myFragments.size(); i++) {
      String f = myFragments.get(i);
      if (i > 0 && !myAttributes.get(i).equals(myAttributes.get(i - 1)) && !text.isEmpty() && !f.isEmpty()
          && !Character.isWhitespace(text.charAt(text.length() - 1)) && !Character.isWhitespace(f.charAt(0))) {
        text.append(' ');
      }
      text.append(f);
    }
    return text.toString();
  }

  public void clear() {
    myFragments.clear();
    myAttributes.clear();
    setText("");
  }

  /** Pads the text so far to the width, aligned (SwingConstants.LEFT or RIGHT) within it. */
  public void appendTextPadding(int width, int alignment) {
    setHorizontalAlignment(alignment);
    setPreferredSize(new java.awt.Dimension(Math.max(width, super.getPreferredSize().width), super.getPreferredSize().height));
  }

  /** The fragments, in order. */
  public List<String> getFragments() { return List.copyOf(myFragments); }

  /** The fragments' attributes, in order. */
  public List<SimpleTextAttributes> getFragmentAttributes() { return List.copyOf(myAttributes); }

  /** The text of all fragments. */
  public String getCharSequence() { return String.join("", myFragments); }

  @Override public void setIcon(Icon icon) { super.setIcon(icon); }

  public void setIconOnTheRight(boolean onTheRight) { setHorizontalTextPosition(onTheRight ? LEFT : RIGHT); }
}
