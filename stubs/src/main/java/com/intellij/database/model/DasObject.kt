// Stand-in for the host IDE's database plug-in (not rebuilt): database objects (a table by its name) and paths to them.
package com.intellij.database.model

interface DasObject {
  val name: String
}

data class ObjectPath(val name: String)
