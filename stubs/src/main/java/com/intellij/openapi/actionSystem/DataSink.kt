// Stand-in for the host IDE's API (not rebuilt): a sink that UI components put their data into.
package com.intellij.openapi.actionSystem

interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)
}

fun interface DataSnapshotProvider {
  fun uiDataSnapshot(sink: DataSink)
}
