// Stand-in for the host IDE's API (not rebuilt): the builder that lexes a text, records the parser's markers and builds the syntax tree from them
// (whitespace and comments at a node's edges go where its edge binders say: by default outside the node).
package com.intellij.lang.impl;

import com.intellij.lang.*;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.*;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PsiBuilderImpl extends UserDataHolderBase implements PsiBuilder {
  private final Project myProject;
  private final ParserDefinition myDefinition;
  private final CharSequence myText;
  private final TokenSet myWhitespace, myComments;
  private final List<IElementType> myRawTypes = new ArrayList<>();
  private final List<Integer> myRawStarts = new ArrayList<>();
  private final List<Integer> myLexemes = new ArrayList<>(); // raw index of each non-whitespace, non-comment token
  private int myCurrent;
  private final List<Object> myProduction = new ArrayList<>(); // StartMarker and DoneMarker events in order

  public PsiBuilderImpl(@Nullable Project project, @NotNull ParserDefinition definition, @NotNull Lexer lexer, @NotNull CharSequence text) {
    this(project, definition, lexer, text, TokenSet.EMPTY);
  }

  /** A builder whose parser also passes over the given tokens (a template's text in its data tree), as over whitespace. */
  public PsiBuilderImpl(@Nullable Project project, @NotNull ParserDefinition definition, @NotNull Lexer lexer, @NotNull CharSequence text,
                        @NotNull TokenSet skipped) {
    myProject = project;
    myDefinition = definition;
    myText = text;
    myWhitespace = TokenSet.orSet(definition.getWhitespaceTokens(), skipped);
    myComments = definition.getCommentTokens();
    lexer.start(text);
    while (lexer.getTokenType() != null) {
      IElementType type = lexer.getTokenType();
      if (!isSkipped(type)) myLexemes.add(myRawTypes.size());
      myRawTypes.add(type);
      myRawStarts.add(lexer.getTokenStart());
      lexer.advance();
    }
    myRawStarts.add(text.length());
  }

  private boolean isSkipped(IElementType type) {
    return type == TokenType.WHITE_SPACE || myWhitespace.contains(type) || myComments.contains(type);
  }

  private int rawIndex(int lexeme) { return lexeme < myLexemes.size() ? myLexemes.get(lexeme) : myRawTypes.size(); }

  @Override public Project getProject() { return myProject; }
  /**
   * This stub ignores debug mode. In the IDE's builder, it turns on checks that throw when markers
   * are misused.
   */
  @Override public void setDebugMode(boolean dbgMode) { }
  @Override public @NotNull CharSequence getOriginalText() { return myText; }
  @Override public void advanceLexer() { if (!eof()) myCurrent++; }
  @Override public boolean eof() { return myCurrent >= myLexemes.size(); }
  private ITokenTypeRemapper myRemapper;

  @Override public void setTokenTypeRemapper(@Nullable ITokenTypeRemapper remapper) { myRemapper = remapper; }

  @Override public @Nullable IElementType getTokenType() { return eof() ? null : remapped(rawIndex(myCurrent)); }

  /** The token's type after the remapper (kept, so the tree gets the remapped type). */
  private IElementType remapped(int raw) {
    IElementType type = myRawTypes.get(raw);
    if (myRemapper != null) {
      IElementType mapped = myRemapper.filter(type, myRawStarts.get(raw), myRawStarts.get(raw + 1), myText);
      if (mapped != type) myRawTypes.set(raw, type = mapped);
    }
    return type;
  }
  @Override public void remapCurrentToken(IElementType type) { if (!eof()) myRawTypes.set(rawIndex(myCurrent), type); }

  @Override public @Nullable IElementType lookAhead(int steps) {
    int i = myCurrent + steps;
    return i < myLexemes.size() ? remapped(rawIndex(i)) : null;
  }

  private int rawCurrent() { return rawIndex(myCurrent); }
  @Override public @Nullable IElementType rawLookup(int steps) { int i = rawCurrent() + steps; return i >= 0 && i < myRawTypes.size() ? myRawTypes.get(i) : null; }
  @Override public int rawTokenTypeStart(int steps) { int i = Math.max(0, Math.min(rawCurrent() + steps, myRawTypes.size())); return myRawStarts.get(i); }
  @Override public int rawTokenIndex() { return rawCurrent(); }

  @Override public @Nullable String getTokenText() {
    if (eof()) return null;
    int raw = rawCurrent();
    return myText.subSequence(myRawStarts.get(raw), myRawStarts.get(raw + 1)).toString();
  }

  @Override public int getCurrentOffset() { return myRawStarts.get(rawCurrent()); }

  @Override public @NotNull PsiBuilder.Marker mark() {
    StartMarker m = new StartMarker(myCurrent);
    myProduction.add(m);
    return m;
  }

  @Override public void error(@NotNull String messageText) { mark().error(messageText); }

  private final class StartMarker implements PsiBuilder.Marker {
    final int myLexeme;
    IElementType myType;
    String myError;
    boolean myCollapse;
    DoneMarker myDone;

    StartMarker(int lexeme) { myLexeme = lexeme; }

    @Override public @NotNull PsiBuilder.Marker precede() {
      StartMarker m = new StartMarker(myLexeme);
      myProduction.add(myProduction.indexOf(this), m);
      return m;
    }

    @Override public void drop() { myProduction.remove(this); }

    @Override public void rollbackTo() {
      myCurrent = myLexeme;
      int i = myProduction.indexOf(this);
      if (i >= 0) myProduction.subList(i, myProduction.size()).clear();
    }

    @Override public void done(@NotNull IElementType type) { close(type, null, myCurrent, myProduction.size()); }
    @Override public void collapse(@NotNull IElementType type) { done(type); myCollapse = true; }
    @Override public void error(@NotNull String message) { close(TokenType.ERROR_ELEMENT, message, myCurrent, myProduction.size()); }
    @Override public void doneBefore(@NotNull IElementType type, @NotNull SyntaxTreeBuilder.Marker before) { closeBefore(type, null, before); }
    @Override public void doneBefore(@NotNull IElementType type, @NotNull SyntaxTreeBuilder.Marker before, @NotNull String errorMessage) {
      StartMarker b = (StartMarker)before;
      closeBefore(type, null, before);
      StartMarker error = new StartMarker(b.myLexeme);
      myProduction.add(myProduction.indexOf(b), error);
      error.myType = TokenType.ERROR_ELEMENT;
      error.myError = errorMessage;
      error.myDone = new DoneMarker(error, b.myLexeme);
      myProduction.add(myProduction.indexOf(b), error.myDone);
    }
    @Override public void errorBefore(@NotNull String message, @NotNull SyntaxTreeBuilder.Marker before) { closeBefore(TokenType.ERROR_ELEMENT, message, before); }
    WhitespacesAndCommentsBinder myLeftBinder = WhitespacesBinders.DEFAULT_LEFT_BINDER, myRightBinder = WhitespacesBinders.DEFAULT_RIGHT_BINDER;

    @Override public void setCustomEdgeTokenBinders(@Nullable WhitespacesAndCommentsBinder left, @Nullable WhitespacesAndCommentsBinder right) {
      if (left != null) myLeftBinder = left;
      if (right != null) myRightBinder = right;
    }

    private void closeBefore(IElementType type, String message, SyntaxTreeBuilder.Marker before) {
      StartMarker b = (StartMarker)before;
      close(type, message, b.myLexeme, myProduction.indexOf(b));
    }

    private void close(IElementType type, String message, int lexeme, int position) {
      int self = myProduction.indexOf(this);
      if (self < 0) throw new IllegalStateException("marker already dropped or rolled back");
      // markers opened after this one and never closed are dropped, so the tree stays well nested
      for (int i = position - 1; i > self; i--) {
        if (myProduction.get(i) instanceof StartMarker inner && inner.myDone == null) { myProduction.remove(i); position--; }
      }
      myType = type;
      myError = message;
      myDone = new DoneMarker(this, lexeme);
      myProduction.add(position, myDone);
    }
  }

  private record DoneMarker(StartMarker start, int lexeme) { }

  @Override public @NotNull ASTNode getTreeBuilt() {
    List<Object> production = myProduction;
    StartMarker rootMarker = (StartMarker)production.get(0);
    FileElement root = new FileElement(rootMarker.myType, myText, myDefinition);
    List<CompositeElement> stack = new ArrayList<>();
    int[] cursor = {0};
    for (Object event : production) {
      if (event instanceof StartMarker m) {
        if (m.myDone == null) continue;
        if (m == rootMarker) { stack.add(root); continue; }
        flush(stack.get(stack.size() - 1), cursor, edge(cursor[0], rawIndex(m.myLexeme), m.myLeftBinder));
        if (m.myCollapse) continue;
        CompositeElement node = new CompositeElement(m.myType);
        if (m.myError != null) node.putUserData(PsiErrorElementImpl.MESSAGE, m.myError);
        stack.get(stack.size() - 1).rawAddChild(node);
        stack.add(node);
      }
      else if (event instanceof DoneMarker d) {
        StartMarker m = d.start();
        if (m == rootMarker) { flush(root, cursor, myRawTypes.size()); continue; }
        int end = Math.max(cursor[0], edge(cursor[0], rawIndex(d.lexeme()), m.myRightBinder));
        if (m.myCollapse) {
          int start = myRawStarts.get(cursor[0]);
          stack.get(stack.size() - 1).rawAddChild(new LeafElement(m.myType, myRawStarts.get(Math.max(end, cursor[0])) - start));
          cursor[0] = Math.max(end, cursor[0]);
          continue;
        }
        flush(stack.get(stack.size() - 1), cursor, end);
        stack.remove(stack.size() - 1);
      }
    }
    FileElement.layOut(root, 0);
    return root;
  }

  /** Where a node's edge goes among the whitespace and comments just before raw token {@code raw} (not before {@code from}), as the binder says. */
  private int edge(int from, int raw, WhitespacesAndCommentsBinder binder) {
    int scan = raw;
    while (scan > from && isSkipped(myRawTypes.get(scan - 1))) scan--;
    int first = scan;
    List<IElementType> tokens = new ArrayList<>(myRawTypes.subList(first, raw));
    int position = binder.getEdgePosition(tokens, first == 0 || raw == myRawTypes.size(), i -> myText.subSequence(myRawStarts.get(first + i), myRawStarts.get(first + i + 1)));
    return first + Math.max(0, Math.min(tokens.size(), position));
  }

  private void flush(CompositeElement parent, int[] cursor, int rawEnd) {
    for (; cursor[0] < rawEnd; cursor[0]++) {
      int i = cursor[0];
      parent.rawAddChild(new LeafElement(myRawTypes.get(i), myRawStarts.get(i + 1) - myRawStarts.get(i)));
    }
  }
}
