// Stand-in for the host IDE's API (not rebuilt): a component's placeholder text.
package com.intellij.util.ui;

public class StatusText {
  private String myText = "";

  public String getText() {
    return myText;
  }

  public StatusText setText(String text) {
    myText = text == null ? "" : text;
    return this;
  }
}
