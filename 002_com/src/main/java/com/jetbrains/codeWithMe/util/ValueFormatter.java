/*
 * DEFAULT accepts every property; an implementation returns false for a property it leaves out.
 */
package com.jetbrains.codeWithMe.util;

/** Chooses the properties a response is written with; the default writes them all. */
interface ValueFormatter {
  ValueFormatter DEFAULT = property -> true;

  boolean accepts(Property property);
}
