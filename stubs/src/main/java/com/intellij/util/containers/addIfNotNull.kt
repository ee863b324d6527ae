// Stand-in for the host IDE's API (not rebuilt): collection helpers.
@file:JvmName("ContainerUtilKt")
package com.intellij.util.containers

fun <T> MutableCollection<T>.addIfNotNull(element: T?) {
  if (element != null) add(element)
}
