// Stand-in for the host IDE's API (not rebuilt): the builder a parser drives (tokens in, markers out).
package com.intellij.lang;

import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SyntaxTreeBuilder extends UserDataHolder {
  void setDebugMode(boolean dbgMode);
  @NotNull CharSequence getOriginalText();
  void advanceLexer();
  @Nullable IElementType getTokenType();
  void remapCurrentToken(IElementType type);
  void setTokenTypeRemapper(@Nullable ITokenTypeRemapper remapper);
  @Nullable IElementType lookAhead(int steps);
  @Nullable IElementType rawLookup(int steps);
  int rawTokenTypeStart(int steps);
  int rawTokenIndex();
  @Nullable String getTokenText();
  int getCurrentOffset();
  @NotNull Marker mark();
  void error(@NotNull String messageText);
  boolean eof();

  interface Marker {
    @NotNull Marker precede();
    void drop();
    void rollbackTo();
    void done(@NotNull IElementType type);
    void collapse(@NotNull IElementType type);
    void doneBefore(@NotNull IElementType type, @NotNull Marker before);
    void doneBefore(@NotNull IElementType type, @NotNull Marker before, @NotNull String errorMessage);
    void errorBefore(@NotNull String message, @NotNull Marker before);
    void error(@NotNull String message);
    void setCustomEdgeTokenBinders(@Nullable WhitespacesAndCommentsBinder left, @Nullable WhitespacesAndCommentsBinder right);
  }
}
