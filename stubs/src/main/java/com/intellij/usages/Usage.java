// Stand-in for the host IDE's API (not rebuilt): a usage shown in the find-usages view.
package com.intellij.usages;

public interface Usage {
  boolean isValid();
}
