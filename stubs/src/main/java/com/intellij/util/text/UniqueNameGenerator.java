// Stand-in for the host IDE's API (not rebuilt): makes names unique by numbering repeats.
package com.intellij.util.text;

import java.util.HashSet;
import java.util.Set;

public class UniqueNameGenerator {
  private final Set<String> myExisting = new HashSet<>();

  public String generateUniqueName(String name) {
    String candidate = name;
    for (int i = 1; !myExisting.add(candidate); i++) candidate = name + i;
    return candidate;
  }
}
