/*
 * Starts as an empty array. Because an array cannot grow, it must be replaced to hold state words.
 */
package com.jetbrains.codeWithMe.util;

/** The chaining state words of a digest. */
final class StateArray {
  long[] words = new long[0];
}
