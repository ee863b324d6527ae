// Stand-in for the host IDE's API (not rebuilt): how a navigation target is shown.
package com.intellij.platform.backend.presentation;

import com.intellij.openapi.editor.markup.TextAttributes;

import javax.swing.Icon;

public final class TargetPresentation {
  private final String myPresentableText;
  private Icon myIcon;
  private String myContainerText;
  private String myLocationText;
  private Icon myLocationIcon;
  private TextAttributes myPresentableTextAttributes;
  private TargetPresentation(String text) { myPresentableText = text; }
  public static Builder builder(String presentableText) { return new Builder(new TargetPresentation(presentableText)); }
  public String getPresentableText() { return myPresentableText; }
  public Icon getIcon() { return myIcon; }
  public String getContainerText() { return myContainerText; }
  public String getLocationText() { return myLocationText; }
  public Icon getLocationIcon() { return myLocationIcon; }
  public TextAttributes getPresentableTextAttributes() { return myPresentableTextAttributes; }

  public static final class Builder {
    private final TargetPresentation p;
    private Builder(TargetPresentation p) { this.p = p; }
    public Builder icon(Icon icon) { p.myIcon = icon; return this; }
    public Builder containerText(String text) { p.myContainerText = text; return this; }
    public Builder locationText(String text, Icon icon) { p.myLocationText = text; p.myLocationIcon = icon; return this; }
    public Builder presentableTextAttributes(TextAttributes attributes) { p.myPresentableTextAttributes = attributes; return this; }
    public TargetPresentation presentation() { return p; }
  }
}
