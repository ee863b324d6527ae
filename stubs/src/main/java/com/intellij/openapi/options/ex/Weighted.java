// Stand-in for the host IDE's API (not rebuilt): the weight that orders a settings page among its siblings.
package com.intellij.openapi.options.ex;

public interface Weighted {
  int getWeight();
}
