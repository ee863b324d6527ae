// Stand-in for the host IDE's API (not rebuilt): PSI files; the syntax tree is built on first use by the language's parser definition.
package com.intellij.psi.impl.source;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.templateLanguages.TemplateDataElementType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PsiFileImpl extends ASTWrapperPsiElement implements PsiFile {
  private final FileViewProvider myViewProvider;
  private final Language myLanguage;
  private IElementType myElementType;
  private ASTNode myTree;

  protected PsiFileImpl(@NotNull FileViewProvider viewProvider) { this(viewProvider, viewProvider.getBaseLanguage()); }

  protected PsiFileImpl(@NotNull IElementType elementType, IElementType contentElementType, @NotNull FileViewProvider viewProvider) {
    // This stub ignores contentElementType, unlike IntelliJ's PsiFileImpl, which stores it;
    // getNode sees a content type only after setContentElementType is called.
    this(viewProvider, elementType.getLanguage());
    myElementType = elementType;
  }

  protected PsiFileImpl(@NotNull FileViewProvider viewProvider, @NotNull Language language) {
    myViewProvider = viewProvider;
    myLanguage = language;
  }

  public @NotNull FileViewProvider getViewProvider() { return myViewProvider; }
  @Override public @NotNull Language getLanguage() { return myLanguage; }
  @Override public @NotNull Project getProject() { return myViewProvider.getManager().getProject(); }
  @Override public PsiManager getManager() { return myViewProvider.getManager(); }
  @Override public VirtualFile getVirtualFile() { return myViewProvider.getVirtualFile(); }
  @Override public String getName() { return getVirtualFile().getName(); }
  @Override public PsiFile getContainingFile() { return this; }
  @Override public PsiDirectory getParent() { return getContainingDirectory(); }
  @Override public PsiDirectory getContainingDirectory() {
    VirtualFile dir = getVirtualFile().getParent();
    return dir == null ? null : getManager().findDirectory(dir);
  }
  @Override public long getModificationStamp() { return getVirtualFile().getModificationStamp(); }
  /**
   * Always this file in this stub, whereas IntelliJ returns the file this one was copied from when
   * there is one.
   */
  @Override public PsiFile getOriginalFile() { return this; }
  @Override public @NotNull FileType getFileType() { return FileTypeManager.getInstance().getFileTypeByFileName(getName()); }
  @Override public boolean isDirectory() { return false; }
  /**
   * Throws in this stub, where IntelliJ's PsiFileImpl renames the underlying file.
   */
  @Override public PsiElement setName(String name) { throw new com.intellij.util.IncorrectOperationException("read-only"); }
  @Override public String getText() { return myViewProvider.getContents().toString(); }
  @Override public void accept(@NotNull PsiElementVisitor visitor) { visitor.visitFile(this); }

  @Override public synchronized ASTNode getNode() {
    if (myTree == null) {
      ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(myLanguage);
      if (definition == null) throw new IllegalStateException("no parser definition for " + myLanguage);
      IElementType root = myElementType != null ? myElementType : definition.getFileNodeType();
      CharSequence text = myViewProvider.getContents();
      PsiBuilderImpl builder = myContentElementType instanceof TemplateDataElementType data
        ? new PsiBuilderImpl(getProject(), definition, data.createDataLexer(myViewProvider, definition.createLexer(getProject())), text,
                             TokenSet.create(data.getOuterElementType()))
        : new PsiBuilderImpl(getProject(), definition, definition.createLexer(getProject()), text);
      myTree = definition.createParser(getProject()).parse(root, builder);
      ((com.intellij.psi.impl.source.tree.TreeElement)myTree).setPsi(this);
    }
    return myTree;
  }

  @Override public String toString() { return getClass().getSimpleName() + ":" + getName(); }

  private IElementType myContentElementType;

  /** The node type of the file's content (a template's data tree marks the template's text as outer). */
  public void setContentElementType(IElementType contentElementType) { myContentElementType = contentElementType; }

  public IElementType getContentElementType() { return myContentElementType; }
}
