// Stand-in for the host IDE's API (not rebuilt): text attributes of the editor.
package com.intellij.openapi.editor.markup;

import java.awt.Color;

/**
 * Only the foreground, background and error stripe colours are kept here; the platform's also
 * holds effects and font style.
 */
public class TextAttributes {
  private Color myForeground;
  public TextAttributes() { }
  public TextAttributes(Color foreground) { myForeground = foreground; }
  private Color myBackground;
  private Color myErrorStripe;
  public Color getBackgroundColor() { return myBackground; }
  public void setBackgroundColor(Color color) { myBackground = color; }
  public Color getErrorStripeColor() { return myErrorStripe; }
  public void setErrorStripeColor(Color color) { myErrorStripe = color; }
  @Override public TextAttributes clone() {
    TextAttributes copy = new TextAttributes(myForeground);
    copy.myBackground = myBackground;
    copy.myErrorStripe = myErrorStripe;
    return copy;
  }
  public Color getForegroundColor() { return myForeground; }
  public void setForegroundColor(Color color) { myForeground = color; }
}
