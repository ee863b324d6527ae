// Stand-in for the host IDE's API (not rebuilt): spacing rules of a formatter (the first rule that matches a pair of tokens and their parent wins).
package com.intellij.formatting;

import com.intellij.lang.Language;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SpacingBuilder {
  private record Rule(@Nullable TokenSet parents, @Nullable IElementType left, @Nullable IElementType right, int spaces) { }
  private final CodeStyleSettings mySettings;
  private final Language myLanguage;
  private final List<Rule> myRules = new ArrayList<>();

  /**
   * The settings and language are kept but never read here: a rule carries only a space count,
   * while the platform's SpacingBuilder also takes kept line breaks and blank lines from these
   * settings.
   */
  public SpacingBuilder(@NotNull CodeStyleSettings settings, @NotNull Language language) { mySettings = settings; myLanguage = language; }

  public final class RuleBuilder {
    private final TokenSet myParents;
    private final IElementType[][] myPairs;
    RuleBuilder(TokenSet parents, IElementType[]... pairs) { myParents = parents; myPairs = pairs; }
    public @NotNull SpacingBuilder spaces(int count) {
      for (IElementType[] pair : myPairs) myRules.add(new Rule(myParents, pair[0], pair[1], count));
      return SpacingBuilder.this;
    }
    public @NotNull SpacingBuilder none() { return spaces(0); }
  }

  private static IElementType[] pair(IElementType left, IElementType right) { return new IElementType[]{left, right}; }

  public @NotNull RuleBuilder afterInside(@NotNull IElementType left, @NotNull IElementType parent) { return new RuleBuilder(TokenSet.create(parent), pair(left, null)); }
  public @NotNull RuleBuilder beforeInside(@NotNull IElementType right, @NotNull IElementType parent) { return new RuleBuilder(TokenSet.create(parent), pair(null, right)); }
  public @NotNull RuleBuilder aroundInside(@NotNull IElementType type, @NotNull TokenSet parents) { return new RuleBuilder(parents, pair(type, null), pair(null, type)); }
  public @NotNull RuleBuilder after(@NotNull IElementType left) { return new RuleBuilder(null, pair(left, null)); }
  public @NotNull RuleBuilder before(@NotNull IElementType right) { return new RuleBuilder(null, pair(null, right)); }
  public @NotNull RuleBuilder around(@NotNull IElementType type) { return new RuleBuilder(null, pair(type, null), pair(null, type)); }
  public @NotNull RuleBuilder between(@NotNull IElementType left, @NotNull IElementType right) { return new RuleBuilder(null, pair(left, right)); }

  public @NotNull SpacingBuilder append(@NotNull SpacingBuilder other) { myRules.addAll(other.myRules); return this; }

  /** The spaces between two tokens under a parent, or -1 when no rule says. */
  public int getSpaces(@Nullable IElementType parent, @Nullable IElementType left, @Nullable IElementType right) {
    for (Rule r : myRules) {
      if ((r.parents() == null || r.parents().contains(parent)) && (r.left() == null || r.left() == left) && (r.right() == null || r.right() == right)) return r.spaces();
    }
    return -1;
  }
}
