// Stand-in for the host IDE's API (not rebuilt): a sink that UI components put their data into.
package com.intellij.openapi.actionSystem

interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)
  /** Data computed when asked for (the stand-in computes it at once). */
  fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) = set(key, data())
  /** Says there is no data for [key]. */
  fun <T : Any> lazyNull(key: DataKey<T>) = set(key, null)
}

/** A UI component that puts its data into the sink when a data context is made for it. */
interface UiDataProvider {
  fun uiDataSnapshot(sink: DataSink)
}

/** Data already put in a sink, read back by key. */
interface DataSnapshot {
  operator fun <T : Any> get(key: DataKey<T>): T?
}

fun interface DataSnapshotProvider {
  fun uiDataSnapshot(sink: DataSink)
}
