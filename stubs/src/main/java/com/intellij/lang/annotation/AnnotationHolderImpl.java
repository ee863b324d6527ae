// Stand-in for the host IDE's API (not rebuilt): an annotation holder that keeps what is created.
package com.intellij.lang.annotation;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AnnotationHolderImpl implements AnnotationHolder {
  public record Annotation(@NotNull HighlightSeverity severity, @Nullable String message, @Nullable TextRange range, @Nullable TextAttributesKey textAttributes) { }
  private final List<Annotation> myAnnotations = new ArrayList<>();
  private final PsiElement myElement;

  public AnnotationHolderImpl(@NotNull PsiElement element) { myElement = element; }
  public @NotNull List<Annotation> getAnnotations() { return myAnnotations; }

  @Override public @NotNull AnnotationBuilder newAnnotation(@NotNull HighlightSeverity severity, @NotNull String message) { return new Builder(severity, message); }
  @Override public @NotNull AnnotationBuilder newSilentAnnotation(@NotNull HighlightSeverity severity) { return new Builder(severity, null); }

  private final class Builder implements AnnotationBuilder {
    private final HighlightSeverity mySeverity;
    private final String myMessage;
    private TextRange myRange = myElement.getTextRange();
    private TextAttributesKey myKey;
    Builder(HighlightSeverity severity, String message) { mySeverity = severity; myMessage = message; }
    /**
     * Ranges are kept as given, with no check that they lie inside the annotated element, whereas
     * the IDE's builder rejects a range outside that element.
     */
    @Override public @NotNull AnnotationBuilder range(@NotNull TextRange range) { myRange = range; return this; }
    @Override public @NotNull AnnotationBuilder range(@NotNull ASTNode element) { myRange = element.getTextRange(); return this; }
    @Override public @NotNull AnnotationBuilder range(@NotNull PsiElement element) { myRange = element.getTextRange(); return this; }
    @Override public @NotNull AnnotationBuilder textAttributes(@NotNull TextAttributesKey key) { myKey = key; return this; }
    @Override public void create() { myAnnotations.add(new Annotation(mySeverity, myMessage, myRange, myKey)); }
  }
}
