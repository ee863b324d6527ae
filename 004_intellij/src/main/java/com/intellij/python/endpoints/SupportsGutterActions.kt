/*
 * Declares one query: whether the implementing object offers gutter actions.
 */
package com.intellij.python.endpoints

interface SupportsGutterActions {
  fun hasGutterActions(): Boolean
}
