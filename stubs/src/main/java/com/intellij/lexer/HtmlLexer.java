// Stand-in for the host IDE's API (not rebuilt): the HTML lexer (tags, attributes, values, text, comments, declarations, raw script/style text).
package com.intellij.lexer;

import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.xml.XmlTokenType;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class HtmlLexer extends LexerBase {
  private CharSequence myBuffer = "";
  private int myEnd, myIndex;
  private final List<Integer> myStarts = new ArrayList<>();
  private final List<IElementType> myTypes = new ArrayList<>();

  @Override
  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer; myEnd = endOffset; myIndex = 0;
    myStarts.clear(); myTypes.clear();
    String text = buffer.subSequence(0, endOffset).toString();
    String lowerText = null; // the text in lower case, made at the first script or style
    int pos = startOffset;
    boolean inTag = false, afterEq = false;
    String tagName = null, rawEnd = null;
    while (pos < endOffset) {
      int start = pos;
      IElementType type;
      char c = text.charAt(pos);
      if (rawEnd != null) {
        if (lowerText == null) lowerText = text.toLowerCase();
        int close = lowerText.indexOf(rawEnd, pos);
        pos = close < 0 ? endOffset : close;
        rawEnd = null;
        if (pos == start) continue;
        // Script and style bodies stay one data token here. The IDE's lexer hands them to the
        // embedded language's lexer.
        type = XmlTokenType.XML_DATA_CHARACTERS;
      }
      else if (Character.isWhitespace(c)) {
        while (pos < endOffset && Character.isWhitespace(text.charAt(pos))) pos++;
        type = TokenType.WHITE_SPACE;
      }
      else if (inTag) {
        if (c == '>') { pos++; type = XmlTokenType.XML_TAG_END; inTag = false; rawEnd = tagName; }
        else if (text.startsWith("/>", pos)) { pos += 2; type = XmlTokenType.XML_EMPTY_ELEMENT_END; inTag = false; }
        else if (c == '=') { pos++; type = XmlTokenType.XML_EQ; afterEq = true; }
        else if (c == '"' || c == '\'') {
          int close = text.indexOf(c, pos + 1);
          pos = close < 0 ? endOffset : close + 1;
          type = XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN;
          afterEq = false;
        }
        else {
          while (pos < endOffset && !Character.isWhitespace(text.charAt(pos)) && "<>=\"'".indexOf(text.charAt(pos)) < 0
                 && !text.startsWith("/>", pos)) pos++;
          if (pos == start) pos++;
          type = afterEq ? XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN : XmlTokenType.XML_NAME;
          afterEq = false;
        }
      }
      else if (text.startsWith("<!--", pos)) {
        int close = text.indexOf("-->", pos + 4);
        pos = close < 0 ? endOffset : close + 3;
        type = XmlTokenType.XML_COMMENT_CHARACTERS;
      }
      else if (text.startsWith("<!", pos)) {
        int close = text.indexOf('>', pos);
        pos = close < 0 ? endOffset : close + 1;
        // Here a whole <!...> declaration is one token. The IDE's lexer splits it into a doctype
        // start, names, values and an end.
        type = XmlTokenType.XML_DOCTYPE_PUBLIC;
      }
      else if (c == '<' && pos + 1 < endOffset && (Character.isLetter(text.charAt(pos + 1)) || text.charAt(pos + 1) == '/')) {
        boolean end = text.charAt(pos + 1) == '/';
        pos += end ? 2 : 1;
        type = end ? XmlTokenType.XML_END_TAG_START : XmlTokenType.XML_START_TAG_START;
        int nameEnd = pos;
        while (nameEnd < endOffset && (Character.isLetterOrDigit(text.charAt(nameEnd)) || "-_:.".indexOf(text.charAt(nameEnd)) >= 0)) nameEnd++;
        String name = text.substring(pos, nameEnd).toLowerCase();
        tagName = !end && (name.equals("script") || name.equals("style")) ? "</" + name : null;
        inTag = true;
      }
      else {
        while (pos < endOffset && !Character.isWhitespace(text.charAt(pos)) && text.charAt(pos) != '<') pos++;
        if (pos == start) pos++;
        type = XmlTokenType.XML_DATA_CHARACTERS;
      }
      myStarts.add(start);
      myTypes.add(type);
    }
    myStarts.add(endOffset);
  }

  /**
   * This stub always reports state 0, so restoring inside a tag restarts as plain text. The IDE's
   * HTML lexer reports its real state.
   */
  @Override public int getState() { return 0; }
  @Override public IElementType getTokenType() { return myIndex < myTypes.size() ? myTypes.get(myIndex) : null; }
  @Override public int getTokenStart() { return myStarts.get(Math.min(myIndex, myTypes.size())); }
  @Override public int getTokenEnd() { return myStarts.get(Math.min(myIndex + 1, myTypes.size())); }
  @Override public void advance() { myIndex++; }
  @Override public @NotNull CharSequence getBufferSequence() { return myBuffer; }
  @Override public int getBufferEnd() { return myEnd; }
}
