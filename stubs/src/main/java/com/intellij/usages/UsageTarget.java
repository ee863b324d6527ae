// Stand-in for the host IDE's API (not rebuilt): targets of find-usages.
package com.intellij.usages;

import com.intellij.navigation.NavigationItem;

public interface UsageTarget extends NavigationItem {
  UsageTarget[] EMPTY_ARRAY = new UsageTarget[0];
}
