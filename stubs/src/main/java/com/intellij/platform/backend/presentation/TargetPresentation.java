// Stand-in for the host IDE's API (not rebuilt): how a navigation or documentation target is shown.
package com.intellij.platform.backend.presentation;

import com.intellij.openapi.editor.markup.TextAttributes;

import javax.swing.Icon;
import java.awt.Color;

public interface TargetPresentation {
  String getPresentableText();

  default Color getBackgroundColor() { return null; }

  default Icon getIcon() { return null; }

  default TextAttributes getPresentableTextAttributes() { return null; }

  default String getContainerText() { return null; }

  default TextAttributes getContainerTextAttributes() { return null; }

  default String getLocationText() { return null; }

  default Icon getLocationIcon() { return null; }

  static Builder builder(String presentableText) { return new Builder(presentableText); }

  final class Builder {
    private final String myPresentableText;
    private Icon myIcon;
    private String myContainerText;
    private String myLocationText;
    private Icon myLocationIcon;
    private TextAttributes myPresentableTextAttributes;

    private Builder(String text) { myPresentableText = text; }

    public Builder icon(Icon icon) { myIcon = icon; return this; }
    public Builder containerText(String text) { myContainerText = text; return this; }
    public Builder locationText(String text, Icon icon) { myLocationText = text; myLocationIcon = icon; return this; }
    public Builder presentableTextAttributes(TextAttributes attributes) { myPresentableTextAttributes = attributes; return this; }

    /**
     * Presentations made here always give a null background color and null container text
     * attributes, since this builder has no setters for them, unlike the platform's builder, which
     * has both.
     */
    public TargetPresentation presentation() {
      String text = myPresentableText; Icon icon = myIcon; String container = myContainerText; String location = myLocationText;
      Icon locationIcon = myLocationIcon; TextAttributes attributes = myPresentableTextAttributes;
      return new TargetPresentation() {
        @Override public String getPresentableText() { return text; }
        @Override public Icon getIcon() { return icon; }
        @Override public String getContainerText() { return container; }
        @Override public String getLocationText() { return location; }
        @Override public Icon getLocationIcon() { return locationIcon; }
        @Override public TextAttributes getPresentableTextAttributes() { return attributes; }
      };
    }
  }
}
