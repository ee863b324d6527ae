// Stand-in for the host IDE's API (not rebuilt): a view provider with one language; the PSI file comes from the language's parser definition.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

public class SingleRootFileViewProvider implements FileViewProvider {
  private final PsiManager myManager;
  private final VirtualFile myFile;
  private final Language myLanguage;
  private CharSequence myText;
  private PsiFile myPsi;

  public SingleRootFileViewProvider(@NotNull PsiManager manager, @NotNull VirtualFile file, @NotNull Language language, @Nullable CharSequence text) {
    myManager = manager;
    myFile = file;
    myLanguage = language;
    myText = text;
  }

  /** A view of a file whose language its type tells (or none). */
  public SingleRootFileViewProvider(@NotNull PsiManager manager, @NotNull VirtualFile file, boolean eventSystemEnabled) {
    // Ignores the flag and uses Language.ANY, so getPsi finds a parser only for that language;
    // IntelliJ takes the language from the file's type.
    this(manager, file, Language.ANY, null);
  }

  @Override public @NotNull PsiManager getManager() { return myManager; }
  @Override public @NotNull VirtualFile getVirtualFile() { return myFile; }
  @Override public @NotNull Language getBaseLanguage() { return myLanguage; }

  @Override public synchronized @NotNull CharSequence getContents() {
    if (myText == null) {
      try { myText = new String(myFile.contentsToByteArray(), myFile.getCharset()); }
      catch (IOException e) { throw new UncheckedIOException(e); }
    }
    return myText;
  }

  @Override public synchronized @Nullable PsiFile getPsi(@NotNull Language target) {
    if (target != myLanguage) return null;
    if (myPsi == null) {
      ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(myLanguage);
      if (definition == null) return null;
      myPsi = definition.createFile(this);
    }
    return myPsi;
  }

  @Override public @NotNull List<PsiFile> getAllFiles() {
    PsiFile psi = getPsi(myLanguage);
    return psi == null ? List.of() : List.of(psi);
  }
}
