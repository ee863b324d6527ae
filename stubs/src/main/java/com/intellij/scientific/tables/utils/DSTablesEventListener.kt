// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): told when a table is created.
package com.intellij.scientific.tables.utils

import com.intellij.scientific.tables.panel.DSTableImpl
import com.intellij.util.messages.Topic

fun interface DSTablesEventListener {
  fun tableCreated(table: DSTableImpl)

  companion object {
    @JvmField
    val DS_TABLE_CREATED_TOPIC: Topic<DSTablesEventListener> = Topic.create("DS table created", DSTablesEventListener::class.java)
  }
}
