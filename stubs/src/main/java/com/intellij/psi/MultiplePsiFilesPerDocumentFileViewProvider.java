// Stand-in for the host IDE's API (not rebuilt): a view of a file's text with a tree per language (a template's own language and its data language), each made on first use.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MultiplePsiFilesPerDocumentFileViewProvider implements FileViewProvider {
  private final PsiManager myManager;
  private final VirtualFile myFile;
  private final Map<Language, PsiFile> myRoots = new ConcurrentHashMap<>();
  private CharSequence myContents;

  /**
   * The eventSystemEnabled flag is dropped here, whereas the platform uses it to decide whether
   * PSI changes fire events.
   */
  protected MultiplePsiFilesPerDocumentFileViewProvider(PsiManager manager, VirtualFile file, boolean eventSystemEnabled) {
    myManager = manager;
    myFile = file;
  }

  @Override public PsiManager getManager() { return myManager; }
  @Override public VirtualFile getVirtualFile() { return myFile; }

  @Override
  public synchronized CharSequence getContents() {
    if (myContents == null) {
      try {
        // The text is decoded as UTF-8 once and kept, whereas the platform reads the document when
        // there is one, or else the file in its own charset.
        myContents = new String(myFile.contentsToByteArray(), StandardCharsets.UTF_8);
      }
      catch (IOException e) {
        myContents = "";
      }
    }
    return myContents;
  }

  @Override public abstract Language getBaseLanguage();

  @Override public abstract Set<Language> getLanguages();

  @Override
  public PsiFile getPsi(Language target) {
    if (!getLanguages().contains(target)) return null;
    PsiFile file = myRoots.get(target);
    if (file == null) {
      file = createFile(target);
      if (file != null) myRoots.put(target, file);
    }
    return file;
  }

  /** The tree of that language: the language's parser definition makes the file. */
  protected PsiFile createFile(Language lang) {
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(lang);
    return definition == null ? null : definition.createFile(this);
  }

  @Override
  public List<PsiFile> getAllFiles() {
    List<PsiFile> files = new ArrayList<>();
    for (Language language : getLanguages()) {
      PsiFile file = getPsi(language);
      if (file != null) files.add(file);
    }
    return files;
  }

  protected abstract MultiplePsiFilesPerDocumentFileViewProvider cloneInner(VirtualFile fileCopy);
}
