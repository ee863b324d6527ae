// Stand-in for the host IDE's API (not rebuilt): the HTML parser (tags closed as browsers do, attributes, text, comments; a template's constructs as outer leaves).
package com.intellij.lang.html;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.HtmlLexer;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.html.HtmlFileImpl;
import com.intellij.psi.impl.source.xml.XmlAttributeImpl;
import com.intellij.psi.impl.source.xml.XmlTagImpl;
import com.intellij.psi.impl.source.xml.XmlTextImpl;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.xml.XmlElementType;
import com.intellij.psi.xml.XmlTokenType;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Set;

public class HTMLParserDefinition implements ParserDefinition {
  private static final Set<String> VOID = Set.of("area", "base", "br", "col", "embed", "hr", "img", "input", "link", "meta", "param", "source", "track", "wbr");

  @Override public @NotNull Lexer createLexer(Project project) { return new HtmlLexer(); }
  @Override public @NotNull IFileElementType getFileNodeType() { return XmlElementType.HTML_FILE; }
  @Override public @NotNull TokenSet getCommentTokens() { return TokenSet.create(); }
  @Override public @NotNull TokenSet getStringLiteralElements() { return TokenSet.create(XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN); }
  @Override public @NotNull PsiFile createFile(@NotNull FileViewProvider viewProvider) { return new HtmlFileImpl(viewProvider); }

  @Override public @NotNull PsiElement createElement(ASTNode node) {
    IElementType type = node.getElementType();
    if (type == XmlElementType.HTML_TAG) return new XmlTagImpl(node);
    if (type == XmlElementType.XML_ATTRIBUTE) return new XmlAttributeImpl(node);
    if (type == XmlElementType.XML_TEXT) return new XmlTextImpl(node);
    return new ASTWrapperPsiElement(node);
  }

  @Override public @NotNull PsiParser createParser(Project project) {
    return (root, builder) -> {
      // In this stub, tags go straight under the file node. The IDE's HTML parser wraps the
      // content in an HTML document node under the file.
      PsiBuilder.Marker file = builder.mark();
      Deque<String> open = new ArrayDeque<>();
      while (!builder.eof()) parseContent(builder, open);
      file.done(root);
      return builder.getTreeBuilt();
    };
  }

  private static void parseContent(PsiBuilder builder, Deque<String> open) {
    IElementType type = builder.getTokenType();
    if (type == XmlTokenType.XML_START_TAG_START) parseTag(builder, open);
    else if (type == XmlTokenType.XML_DATA_CHARACTERS) {
      PsiBuilder.Marker text = builder.mark();
      while (builder.getTokenType() == XmlTokenType.XML_DATA_CHARACTERS) builder.advanceLexer();
      text.done(XmlElementType.XML_TEXT);
    }
    else if (type == XmlTokenType.XML_COMMENT_CHARACTERS) {
      PsiBuilder.Marker comment = builder.mark();
      builder.advanceLexer();
      comment.done(XmlElementType.XML_COMMENT);
    }
    else if (type == XmlTokenType.XML_END_TAG_START) {
      PsiBuilder.Marker stray = builder.mark();
      skipEndTag(builder);
      stray.error("Unexpected end tag");
    }
    else builder.advanceLexer();
  }

  private static void parseTag(PsiBuilder builder, Deque<String> open) {
    PsiBuilder.Marker tag = builder.mark();
    builder.advanceLexer();
    String name = builder.getTokenType() == XmlTokenType.XML_NAME ? builder.getTokenText().toLowerCase() : "";
    if (!name.isEmpty()) builder.advanceLexer();
    while (builder.getTokenType() == XmlTokenType.XML_NAME) {
      PsiBuilder.Marker attribute = builder.mark();
      builder.advanceLexer();
      if (builder.getTokenType() == XmlTokenType.XML_EQ) {
        builder.advanceLexer();
        PsiBuilder.Marker value = builder.mark();
        while (builder.getTokenType() == XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN) builder.advanceLexer();
        value.done(XmlElementType.XML_ATTRIBUTE_VALUE);
      }
      attribute.done(XmlElementType.XML_ATTRIBUTE);
    }
    if (builder.getTokenType() == XmlTokenType.XML_EMPTY_ELEMENT_END) {
      builder.advanceLexer();
      tag.done(XmlElementType.HTML_TAG);
      return;
    }
    if (builder.getTokenType() == XmlTokenType.XML_TAG_END) builder.advanceLexer();
    else builder.error("'>' expected");
    if (VOID.contains(name)) {
      tag.done(XmlElementType.HTML_TAG);
      return;
    }
    open.push(name);
    while (!builder.eof()) {
      if (builder.getTokenType() == XmlTokenType.XML_END_TAG_START) {
        String endName = endTagName(builder);
        if (endName.equals(name)) { skipEndTag(builder); break; }
        // Only an end tag that names an open ancestor closes this tag early. In the IDE's HTML
        // parser, a new li or p start tag also closes an open sibling.
        if (open.contains(endName)) break;
      }
      parseContent(builder, open);
    }
    open.pop();
    tag.done(XmlElementType.HTML_TAG);
  }

  private static String endTagName(PsiBuilder builder) {
    PsiBuilder.Marker look = builder.mark();
    builder.advanceLexer();
    String name = builder.getTokenType() == XmlTokenType.XML_NAME ? builder.getTokenText().toLowerCase() : "";
    look.rollbackTo();
    return name;
  }

  private static void skipEndTag(PsiBuilder builder) {
    builder.advanceLexer();
    if (builder.getTokenType() == XmlTokenType.XML_NAME) builder.advanceLexer();
    if (builder.getTokenType() == XmlTokenType.XML_TAG_END) builder.advanceLexer();
  }
}
