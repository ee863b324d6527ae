// Stand-in for the host IDE's API (not rebuilt): the find-usages view.
package com.intellij.usages;

import com.intellij.openapi.actionSystem.DataKey;

public interface UsageView {
  DataKey<UsageTarget[]> USAGE_TARGETS_KEY = DataKey.create("usageTarget");
}
