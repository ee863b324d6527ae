// Stand-in for the host IDE's API (not rebuilt): concurrent collections.
package com.intellij.util.containers

import java.util.concurrent.CopyOnWriteArrayList

interface ConcurrentList<E> : MutableList<E>

private class CopyOnWriteConcurrentList<E> : CopyOnWriteArrayList<E>(), ConcurrentList<E>

object ContainerUtil {
  @JvmStatic
  fun <T> createConcurrentList(): ConcurrentList<T> = CopyOnWriteConcurrentList()

  @JvmStatic
  fun <T> getFirstItem(items: Collection<T>?): T? = items?.firstOrNull()
}
