/*
 * Supplies syntax highlighters for Cython files, one per Python language level, each a
 * PyHighlighter that swaps in the Cython highlighting lexer. The level comes from the project and
 * file when both are given, otherwise the default level.
 */
package com.intellij.python.pro.cython;

import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.python.pro.cython.parser.CythonHighlightingLexer;
import com.intellij.util.containers.FactoryMap;
import com.jetbrains.python.PyLanguageFacade;
import com.jetbrains.python.highlighting.PyHighlighter;
import com.jetbrains.python.lexer.PythonHighlightingLexer;
import com.jetbrains.python.psi.LanguageLevel;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CythonSyntaxHighlighterFactory extends SyntaxHighlighterFactory {
  /**
   * FactoryMap builds and caches a highlighter the first time a level is requested, so later calls
   * for that level share one instance.
   */
  private final Map<LanguageLevel, PyHighlighter> myMap = FactoryMap.create(
    key -> new PyHighlighter(key) {
      @Override
      protected PythonHighlightingLexer createHighlightingLexer(LanguageLevel level) {
        return new CythonHighlightingLexer(level);
      }
    }
  );

  @NotNull
  public SyntaxHighlighter getSyntaxHighlighter(@Nullable final Project project, @Nullable final VirtualFile virtualFile) {
    // A null project or file falls back to the default level rather than failing.
    final LanguageLevel level = project != null && virtualFile != null ?
                                PyLanguageFacade.getINSTANCE().getEffectiveLanguageLevel(project, virtualFile) : LanguageLevel.getDefault();
    return myMap.get(level);
  }
}
