// Stand-in for the host IDE's API (not rebuilt): a settings page placed under a parent page, taking child pages.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.SearchableConfigurable;

public interface HierarchicalConfigurable extends SearchableConfigurable {
  String getParentId();

  HierarchicalConfigurable addChild(Configurable child);
}
