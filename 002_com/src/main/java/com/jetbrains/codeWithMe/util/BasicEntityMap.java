/*
 * Keeps two hash maps in step so that lookups work in both directions.
 */
package com.jetbrains.codeWithMe.util;

import java.util.HashMap;
import java.util.Map;

/** An entity map on two hash maps; an unknown name gives -1. */
class BasicEntityMap implements EntityMap {
  private final Map<String, Integer> values = new HashMap<>();
  private final Map<Integer, String> names = new HashMap<>();

  @Override
  public void add(String name, int value) {
    // Re-adding a name or value overwrites only its own entry. For example, after add("a",1) then
    // add("b",1), name(1) is b while value("a") is still 1.
    values.put(name, value);
    names.put(value, name);
  }

  @Override
  public String name(int value) {
    // Returns null for a value that was never added.
    return names.get(value);
  }

  @Override
  public int value(String name) {
    Integer v = values.get(name);
    return v == null ? -1 : v;
  }
}
