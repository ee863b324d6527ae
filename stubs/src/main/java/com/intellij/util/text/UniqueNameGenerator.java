// Stand-in for the host IDE's API (not rebuilt): makes names unique by numbering repeats.
package com.intellij.util.text;

import java.util.HashSet;
import java.util.Set;

public class UniqueNameGenerator {
  private final Set<String> myExisting = new HashSet<>();

  /** The name itself when free, else the name with the first free number from 2 on. */
  public static String generateUniqueName(String defaultName, java.util.Collection<String> existingNames) {
    if (!existingNames.contains(defaultName)) return defaultName;
    for (int i = 2; ; i++) {
      String candidate = defaultName + i;
      if (!existingNames.contains(candidate)) return candidate;
    }
  }

  public String generateUniqueName(String name) {
    String candidate = name;
    for (int i = 1; !myExisting.add(candidate); i++) candidate = name + i;
    return candidate;
  }

  /** prefix+defaultName+suffix when the validator takes it, else with beforeNumber+N+afterNumber added (N from 2 on). */
  public static String generateUniqueName(String defaultName, String prefix, String suffix, String beforeNumber, String afterNumber,
                                          com.intellij.openapi.util.Condition<? super String> validator) {
    String candidate = prefix + defaultName + suffix;
    for (int i = 2; !validator.value(candidate); i++) candidate = prefix + defaultName + beforeNumber + i + afterNumber + suffix;
    return candidate;
  }
}
