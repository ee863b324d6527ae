// Stand-in for the host IDE's API (not rebuilt): spacing rules of a formatter (the first rule that matches a pair of tokens and their parent wins).
package com.intellij.formatting;

import com.intellij.lang.Language;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SpacingBuilder {
  private record Rule(@Nullable IElementType parent, @Nullable IElementType left, @Nullable IElementType right, int spaces) { }
  private final CodeStyleSettings mySettings;
  private final Language myLanguage;
  private final List<Rule> myRules = new ArrayList<>();

  public SpacingBuilder(@NotNull CodeStyleSettings settings, @NotNull Language language) { mySettings = settings; myLanguage = language; }

  public final class RuleBuilder {
    private final IElementType myParent, myLeft, myRight;
    RuleBuilder(IElementType parent, IElementType left, IElementType right) { myParent = parent; myLeft = left; myRight = right; }
    public @NotNull SpacingBuilder spaces(int count) { myRules.add(new Rule(myParent, myLeft, myRight, count)); return SpacingBuilder.this; }
    public @NotNull SpacingBuilder none() { return spaces(0); }
  }

  public @NotNull RuleBuilder afterInside(@NotNull IElementType left, @NotNull IElementType parent) { return new RuleBuilder(parent, left, null); }
  public @NotNull RuleBuilder beforeInside(@NotNull IElementType right, @NotNull IElementType parent) { return new RuleBuilder(parent, null, right); }
  public @NotNull RuleBuilder after(@NotNull IElementType left) { return new RuleBuilder(null, left, null); }
  public @NotNull RuleBuilder before(@NotNull IElementType right) { return new RuleBuilder(null, null, right); }
  public @NotNull RuleBuilder around(@NotNull IElementType type) { return new RuleBuilder(null, type, null); }
  public @NotNull RuleBuilder between(@NotNull IElementType left, @NotNull IElementType right) { return new RuleBuilder(null, left, right); }

  public @NotNull SpacingBuilder append(@NotNull SpacingBuilder other) { myRules.addAll(other.myRules); return this; }

  /** The spaces between two tokens under a parent, or -1 when no rule says. */
  public int getSpaces(@Nullable IElementType parent, @Nullable IElementType left, @Nullable IElementType right) {
    for (Rule r : myRules) {
      if ((r.parent() == null || r.parent() == parent) && (r.left() == null || r.left() == left) && (r.right() == null || r.right() == right)
          && (r.left() != null || r.right() != null)) return r.spaces();
    }
    return -1;
  }
}
