// Stand-in for the host IDE's API (not rebuilt): sets of element types.
package com.intellij.psi.tree;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class TokenSet {
  public static final TokenSet EMPTY = new TokenSet(new LinkedHashSet<>());
  private final Set<IElementType> myTypes;
  private TokenSet(Set<IElementType> types) { myTypes = types; }
  public static TokenSet create(IElementType... types) { return new TokenSet(new LinkedHashSet<>(Arrays.asList(types))); }
  public static TokenSet orSet(TokenSet... sets) {
    Set<IElementType> all = new LinkedHashSet<>();
    for (TokenSet s : sets) all.addAll(s.myTypes);
    return new TokenSet(all);
  }
  public boolean contains(IElementType t) { return t != null && myTypes.contains(t); }
  public IElementType[] getTypes() { return myTypes.toArray(new IElementType[0]); }
}
