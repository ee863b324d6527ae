// Stand-in for the host IDE's API (not rebuilt): HTML fragments (text is escaped).
package com.intellij.openapi.util.text;

import java.util.List;

public abstract class HtmlChunk {
  public static HtmlChunk text(String text) {
    String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    return new HtmlChunk() {
      @Override
      public String toString() { return escaped; }
    };
  }

  public static Element html() { return new Element("html", List.of()); }

  public static final class Element extends HtmlChunk {
    private final String myTag;
    private final List<HtmlChunk> myChildren;

    Element(String tag, List<HtmlChunk> children) {
      myTag = tag;
      myChildren = children;
    }

    public Element children(HtmlChunk... children) { return new Element(myTag, List.of(children)); }

    @Override
    public String toString() {
      StringBuilder b = new StringBuilder("<").append(myTag).append('>');
      for (HtmlChunk c : myChildren) b.append(c);
      return b.append("</").append(myTag).append('>').toString();
    }
  }
}
