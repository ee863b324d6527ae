// Stand-in for the host IDE's API (not rebuilt): splits a parameters string as a shell would (spaces separate, double quotes group).
package com.intellij.util.execution;

import java.util.ArrayList;
import java.util.List;

public final class ParametersListUtil {
  private ParametersListUtil() {
  }

  public static String[] parseToArray(String parameters) { return parse(parameters).toArray(new String[0]); }

  public static List<String> parse(String parameters) {
    List<String> result = new ArrayList<>();
    StringBuilder current = new StringBuilder();
    boolean inQuotes = false, any = false;
    for (char c : parameters.toCharArray()) {
      if (c == '"') { inQuotes = !inQuotes; any = true; }
      else if (Character.isWhitespace(c) && !inQuotes) {
        if (any) result.add(current.toString());
        current.setLength(0);
        any = false;
      }
      else { current.append(c); any = true; }
    }
    if (any) result.add(current.toString());
    return result;
  }
}
