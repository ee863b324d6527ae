// Stand-in for the host IDE's API (not rebuilt): builds HTML from text and chunks.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder myHtml = new StringBuilder();

  public HtmlBuilder append(String text) {
    myHtml.append(HtmlChunk.text(text));
    return this;
  }

  public HtmlBuilder appendLink(String target, String text) {
    // The target goes into the href unescaped here, whereas the IDE's builder escapes attribute
    // values.
    myHtml.append("<a href=\"").append(target).append("\">").append(HtmlChunk.text(text)).append("</a>");
    return this;
  }

  public HtmlBuilder append(HtmlChunk chunk) {
    myHtml.append(chunk);
    return this;
  }

  public HtmlBuilder br() {
    myHtml.append("<br/>");
    return this;
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) {
    return element.child(HtmlChunk.raw(myHtml.toString()));
  }

  @Override
  public String toString() {
    return myHtml.toString();
  }

  public HtmlChunk.Element wrapWith(String tagName) { return wrapWith(HtmlChunk.tag(tagName)); }
}
