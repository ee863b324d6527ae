// Stand-in for the host IDE's API (not rebuilt): a component that puts its data into a sink.
package com.intellij.openapi.actionSystem

fun interface UiDataProvider {
  fun uiDataSnapshot(sink: DataSink)
}
