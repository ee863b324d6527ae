// Stand-in for the host IDE's API (not rebuilt): patterns of PSI elements (their type, text, parents and neighbouring leaves).
package com.intellij.patterns;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.util.ProcessingContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PsiElementPattern<T extends PsiElement, Self extends PsiElementPattern<T, Self>> extends ObjectPattern<T, Self> {
  protected PsiElementPattern(@NotNull Class<T> aClass) { super(aClass); }

  public @NotNull Self withElementType(@NotNull IElementType type) { return with("withElementType", (t, c) -> t.getNode() != null && t.getNode().getElementType() == type); }
  public @NotNull Self withElementType(@NotNull TokenSet types) { return with("withElementType", (t, c) -> t.getNode() != null && types.contains(t.getNode().getElementType())); }
  public @NotNull Self withName(@NotNull String... names) {
    return with("withName", (t, c) -> t instanceof com.intellij.psi.PsiNamedElement n && java.util.Arrays.asList(names).contains(n.getName()));
  }
  public @NotNull Self withText(@NotNull String text) { return with("withText", (t, c) -> text.equals(t.getText())); }
  public @NotNull Self withText(@NotNull ElementPattern<?> text) { return with("withText", (t, c) -> text.accepts(t.getText(), c)); }
  public @NotNull Self whitespace() { return with("whitespace", (t, c) -> t instanceof PsiWhiteSpace); }
  public @NotNull Self withLanguage(@NotNull Language language) { return with("withLanguage", (t, c) -> t.getLanguage().isKindOf(language)); }
  public @NotNull Self withParent(@NotNull Class<? extends PsiElement> parent) { return withParent(PlatformPatterns.psiElement(parent)); }
  public @NotNull Self withParent(@NotNull ElementPattern<?> parent) { return withSuperParent(1, parent); }
  public @NotNull Self withSuperParent(int level, @NotNull Class<? extends PsiElement> parent) { return withSuperParent(level, PlatformPatterns.psiElement(parent)); }

  public @NotNull Self withSuperParent(int level, @NotNull ElementPattern<?> parent) {
    return with("withSuperParent", (t, c) -> {
      PsiElement e = t;
      for (int i = 0; i < level && e != null; i++) e = e instanceof PsiFile ? null : e.getParent();
      return parent.accepts(e, c);
    });
  }

  public @NotNull Self inside(@NotNull Class<? extends PsiElement> ancestor) { return inside(PlatformPatterns.psiElement(ancestor)); }

  public @NotNull Self inside(@NotNull ElementPattern<?> ancestor) {
    return with("inside", (t, c) -> {
      for (PsiElement e = t; e != null; e = e instanceof PsiFile ? null : e.getParent()) if (ancestor.accepts(e, c)) return true;
      return false;
    });
  }

  public @NotNull Self inFile(@NotNull ElementPattern<?> file) { return with("inFile", (t, c) -> file.accepts(t.getContainingFile(), c)); }
  public @NotNull Self withChild(@NotNull ElementPattern<?> child) { return with("withChild", (t, c) -> { for (PsiElement e = t.getFirstChild(); e != null; e = e.getNextSibling()) if (child.accepts(e, c)) return true; return false; }); }
  public @NotNull Self withFirstChild(@NotNull ElementPattern<?> child) { return with("withFirstChild", (t, c) -> child.accepts(t.getFirstChild(), c)); }

  /** The leaf before the element (skipping leaves that match {@code skip}) matches {@code pattern}. */
  public @NotNull Self afterLeafSkipping(@NotNull ElementPattern<?> skip, @NotNull ElementPattern<?> pattern) {
    return with("afterLeafSkipping", (t, c) -> {
      PsiElement leaf = prevLeaf(t);
      while (leaf != null && skip.accepts(leaf, c)) leaf = prevLeaf(leaf);
      return pattern.accepts(leaf, c);
    });
  }

  public @NotNull Self afterLeaf(@NotNull String... texts) {
    // Only whitespace is skipped here; the platform's afterLeaf also skips comments, empty
    // elements and error elements.
    return afterLeafSkipping(PlatformPatterns.psiElement().whitespace(), PlatformPatterns.psiElement().with("text", (t, c) -> java.util.Arrays.asList(texts).contains(t.getText())));
  }

  /** The leaf that ends just before the element (across parents), or null at the file's start. */
  public static @Nullable PsiElement prevLeaf(@NotNull PsiElement element) {
    PsiElement e = element;
    while (e != null && !(e instanceof PsiFile) && e.getPrevSibling() == null) e = e.getParent();
    if (e == null || e instanceof PsiFile) return null;
    e = e.getPrevSibling();
    while (e.getLastChild() != null) e = e.getLastChild();
    ASTNode node = e.getNode();
    return node != null && node.getTextLength() == 0 && node.getFirstChildNode() == null ? prevLeafOrSelf(e) : e;
  }

  private static PsiElement prevLeafOrSelf(PsiElement e) { PsiElement p = prevLeaf(e); return p == null ? e : p; }

  public static class Capture<T extends PsiElement> extends PsiElementPattern<T, Capture<T>> {
    public Capture(@NotNull Class<T> aClass) { super(aClass); }
  }
}
