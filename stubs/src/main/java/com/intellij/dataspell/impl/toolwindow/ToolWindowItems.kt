// Stand-in for the host's data-science plug-in (not rebuilt): the items of its data tool window (a local file, a database table).
package com.intellij.dataspell.impl.toolwindow

import com.intellij.database.model.ObjectPath
import com.intellij.openapi.vfs.pointers.VirtualFilePointer

class FileUi(val descriptor: Descriptor) {
  class Descriptor(val filePointer: VirtualFilePointer)
}

class TableUi(val tableDescriptor: TableDescriptor) {
  class TableDescriptor(val dataSourceUniqueId: String, val objectPath: ObjectPath)
}
