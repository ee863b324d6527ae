// Stand-in for the host IDE's API (not rebuilt): pieces of HTML (text is escaped).
package com.intellij.openapi.util.text;

public abstract class HtmlChunk {
  public static HtmlChunk text(String text) {
    String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    return raw(escaped);
  }
  public static HtmlChunk raw(String html) { return new HtmlChunk() { @Override public String toString() { return html; } }; }
  public static Element tag(String name) { return new Element(name, ""); }
  /** A link to the target with the text (escaped). */
  public static HtmlChunk link(String target, String text) {
    return raw("<a href=\"" + text(target) + "\">" + text(text) + "</a>");
  }
  public static Element html() { return tag("html"); }
  public static Element body() { return tag("body"); }
  public static Element div() { return tag("div"); }
  public static Element div(String style) { return new Element("div", "", " style=\"" + style.replace("\"", "&quot;") + "\""); }
  public Element wrapWith(String tag) { return tag(tag).child(this); }
  public Element wrapWith(Element element) { return element.child(this); }
  public Element bold() { return wrapWith("b"); }
  public Element italic() { return wrapWith("i"); }
  public boolean isEmpty() { return toString().isEmpty(); }

  public static class Element extends HtmlChunk {
    private final String myTag;
    private final String myInner;
    private final String myAttributes;
    Element(String tag, String inner) { this(tag, inner, ""); }
    Element(String tag, String inner, String attributes) { myTag = tag; myInner = inner; myAttributes = attributes; }
    public Element children(HtmlChunk... chunks) {
      Element e = this;
      for (HtmlChunk c : chunks) e = e.child(c);
      return e;
    }
    public Element child(HtmlChunk chunk) { return new Element(myTag, myInner + chunk, myAttributes); }
    public Element addText(String text) { return child(text(text)); }
    public Element addRaw(String html) { return child(raw(html)); }
    @Override public String toString() { return "<" + myTag + myAttributes + ">" + myInner + "</" + myTag + ">"; }
  }
}
