// Stand-in for the host IDE's API (not rebuilt): lookup elements built from an object, a lookup string, text and an icon.
package com.intellij.codeInsight.lookup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final Object myObject;
  private final String myLookupString;
  private String myPresentableText;
  private String myTypeText;
  private Icon myIcon;
  private String myTailText;
  private boolean myTailGrayed, myTypeGrayed, myStrikeout;
  private com.intellij.codeInsight.completion.InsertHandler<LookupElement> myInsertHandler;
  private LookupElementRenderer<LookupElement> myExpensiveRenderer;

  private LookupElementBuilder(@NotNull Object object, @NotNull String lookupString) {
    myObject = object;
    myLookupString = lookupString;
    myPresentableText = lookupString;
  }

  public static @NotNull LookupElementBuilder create(@NotNull String lookupString) {
    return new LookupElementBuilder(lookupString, lookupString);
  }

  public static @NotNull LookupElementBuilder create(@NotNull Object lookupObject, @NotNull String lookupString) {
    return new LookupElementBuilder(lookupObject, lookupString);
  }

  /** An element for the named PSI element: its name, its icon. */
  public static @NotNull LookupElementBuilder createWithIcon(@NotNull com.intellij.psi.PsiNamedElement element) {
    // No icon is taken from the element here, unlike the IDE.
    String name = element.getName();
    return new LookupElementBuilder(element, name == null ? "" : name);
  }

  public static @NotNull LookupElementBuilder createWithSmartPointer(@NotNull String lookupString, @NotNull com.intellij.psi.PsiElement element) {
    return new LookupElementBuilder(element, lookupString);
  }

  /**
   * The with* methods change this object and return it; the IDE's builder is immutable and returns
   * a new copy each time, so here a shared base element is changed for all its users.
   */
  public @NotNull LookupElementBuilder withPresentableText(@NotNull String presentableText) {
    myPresentableText = presentableText;
    return this;
  }

  public @NotNull LookupElementBuilder withTypeText(@Nullable String typeText) {
    myTypeText = typeText;
    return this;
  }

  public @NotNull LookupElementBuilder withTypeText(@Nullable String typeText, boolean grayed) {
    myTypeText = typeText;
    myTypeGrayed = grayed;
    return this;
  }

  public @NotNull LookupElementBuilder withStrikeoutness(boolean strikeout) {
    myStrikeout = strikeout;
    return this;
  }

  public boolean isStrikeout() { return myStrikeout; }

  public @NotNull LookupElementBuilder withTailText(@Nullable String tailText, boolean grayed) {
    myTailText = tailText;
    myTailGrayed = grayed;
    return this;
  }

  public @NotNull LookupElementBuilder withInsertHandler(@Nullable com.intellij.codeInsight.completion.InsertHandler<LookupElement> handler) {
    myInsertHandler = handler;
    return this;
  }

  public @Nullable com.intellij.codeInsight.completion.InsertHandler<LookupElement> getInsertHandler() { return myInsertHandler; }

  /** A renderer for the parts that take long to compute; it runs after the plain rendering. */
  public @NotNull LookupElementBuilder withExpensiveRenderer(@NotNull LookupElementRenderer<LookupElement> renderer) {
    myExpensiveRenderer = renderer;
    return this;
  }

  @Override
  public void handleInsert(@NotNull com.intellij.codeInsight.completion.InsertionContext context) {
    if (myInsertHandler != null) myInsertHandler.handleInsert(context, this);
  }

  public @NotNull LookupElementBuilder withIcon(@Nullable Icon icon) {
    myIcon = icon;
    return this;
  }

  @Override
  public @NotNull String getLookupString() {
    return myLookupString;
  }

  @Override
  public @NotNull Object getObject() {
    return myObject;
  }

  @Override
  public void renderElement(@NotNull LookupElementPresentation presentation) {
    // Strikeout and type grayness are stored but never given to the presentation here; the IDE's
    // builder renders both.
    presentation.setItemText(myPresentableText);
    presentation.setTypeText(myTypeText);
    presentation.setIcon(myIcon);
    if (myTailText != null) presentation.setTailText(myTailText, myTailGrayed);
    if (myExpensiveRenderer != null) myExpensiveRenderer.renderElement(this, presentation);
  }
}
