// Stand-in for the host IDE's API (not rebuilt): a pointer that gives its target back (or null once it is gone).
package com.intellij.model

interface Pointer<out T> {
  fun dereference(): T?
}
