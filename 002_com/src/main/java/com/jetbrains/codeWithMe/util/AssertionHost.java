/*
 * Has only a private constructor, so the class exists as a type and never as an object.
 */
package com.jetbrains.codeWithMe.util;

/** The class whose assertion status the digest code asks for. */
final class AssertionHost {
  private AssertionHost() {
  }
}
