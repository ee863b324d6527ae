// Stand-in for the host IDE's API (not rebuilt): a provider of extra data of files, sent to clients under its id.
package com.intellij.openapi.vfs

interface VirtualFileCustomDataProvider<T : Any> {
  val id: String
  fun getValue(file: VirtualFile): T?
}
