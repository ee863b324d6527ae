// Stand-in for the host IDE's API (not rebuilt): the node type of a template's data text (the data language's view of the file, with the template's own text replaced).
package com.intellij.psi.templateLanguages;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lexer.Lexer;
import com.intellij.lexer.LexerBase;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends IElementType only, so it parses nothing and builds no tree; the platform's type is a
 * file element type that parses the data text itself.
 */
public class TemplateDataElementType extends IElementType {
  private final IElementType myTemplateElement;
  private final IElementType myOuterElementType;

  public TemplateDataElementType(String debugName, Language language, IElementType templateElementType, IElementType outerElementType) {
    super(debugName, language);
    myTemplateElement = templateElementType;
    myOuterElementType = outerElementType;
  }

  public IElementType getTemplateElementType() { return myTemplateElement; }

  public IElementType getOuterElementType() { return myOuterElementType; }

  /**
   * The data language's tokens of the whole file: the data lexer runs over the data text alone (the template lexer's tokens of the
   * template element type); each run of the template's own text stands between them as one token of the outer element type
   * (a data token it falls into is split around it).
   */
  public @NotNull Lexer createDataLexer(@NotNull FileViewProvider viewProvider, @NotNull Lexer dataLexer) {
    CharSequence text = viewProvider.getContents();
    ParserDefinition template = LanguageParserDefinitions.INSTANCE.forLanguage(viewProvider.getBaseLanguage());
    List<int[]> outers = new ArrayList<>(); // {position in the data text, length}
    StringBuilder data = new StringBuilder();
    if (template != null) {
      Lexer lexer = template.createLexer(viewProvider.getManager().getProject());
      for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
        int length = lexer.getTokenEnd() - lexer.getTokenStart();
        if (lexer.getTokenType() == myTemplateElement) data.append(text, lexer.getTokenStart(), lexer.getTokenEnd());
        else if (!outers.isEmpty() && outers.get(outers.size() - 1)[0] == data.length()) outers.get(outers.size() - 1)[1] += length;
        else outers.add(new int[]{data.length(), length});
      }
    }
    else data.append(text);
    List<IElementType> types = new ArrayList<>();
    List<Integer> starts = new ArrayList<>();
    int[] origin = {0};
    int next = 0;
    for (dataLexer.start(data); dataLexer.getTokenType() != null; dataLexer.advance()) {
      int from = dataLexer.getTokenStart();
      for (; next < outers.size() && outers.get(next)[0] < dataLexer.getTokenEnd(); next++) {
        int at = outers.get(next)[0];
        if (at > from) { add(types, starts, origin, dataLexer.getTokenType(), at - from); from = at; }
        add(types, starts, origin, myOuterElementType, outers.get(next)[1]);
      }
      add(types, starts, origin, dataLexer.getTokenType(), dataLexer.getTokenEnd() - from);
    }
    for (; next < outers.size(); next++) add(types, starts, origin, myOuterElementType, outers.get(next)[1]);
    starts.add(origin[0]);
    return new LexerBase() {
      private int myIndex;
      // Ignores its arguments and replays the precomputed tokens from the first one over the
      // view's whole text, unlike a platform lexer, which lexes the range it is given.
      @Override public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) { myIndex = 0; }
      @Override public int getState() { return 0; }
      @Override public IElementType getTokenType() { return myIndex < types.size() ? types.get(myIndex) : null; }
      @Override public int getTokenStart() { return starts.get(Math.min(myIndex, types.size())); }
      @Override public int getTokenEnd() { return starts.get(Math.min(myIndex + 1, types.size())); }
      @Override public void advance() { myIndex++; }
      @Override public @NotNull CharSequence getBufferSequence() { return text; }
      @Override public int getBufferEnd() { return text.length(); }
    };
  }

  private static void add(List<IElementType> types, List<Integer> starts, int[] origin, IElementType type, int length) {
    if (length <= 0) return;
    types.add(type);
    starts.add(origin[0]);
    origin[0] += length;
  }
}
