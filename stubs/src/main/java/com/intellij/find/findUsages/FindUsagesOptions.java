// Stand-in for the host IDE's API (not rebuilt): the options of a find-usages search (its scope).
package com.intellij.find.findUsages;

import com.intellij.psi.search.SearchScope;

public class FindUsagesOptions {
  public SearchScope searchScope;
  public FindUsagesOptions(SearchScope searchScope) { this.searchScope = searchScope; }
}
