/*
 * Maps entity names to character values and back; add registers one pair.
 */
package com.jetbrains.codeWithMe.util;

/** The named character entities an escaper knows, both ways. */
interface EntityMap {
  void add(String name, int value);

  String name(int value);

  int value(String name);
}
