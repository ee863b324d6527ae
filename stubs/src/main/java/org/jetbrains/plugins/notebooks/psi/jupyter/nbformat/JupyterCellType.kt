// Stand-in for the host's notebooks plug-in (not rebuilt): cell types and the providers that plug-ins register for their own types.
package org.jetbrains.plugins.notebooks.psi.jupyter.nbformat

import com.intellij.openapi.extensions.ExtensionPointName

open class JupyterCellType(val id: String) {
  override fun equals(other: Any?): Boolean = other is JupyterCellType && other.id == id
  override fun hashCode(): Int = id.hashCode()
  override fun toString(): String = id

  companion object {
    @JvmField val CODE = JupyterCellType("CODE")
    @JvmField val MARKDOWN = JupyterCellType("MARKDOWN")
    @JvmField val RAW = JupyterCellType("RAW")
    @JvmField val SQL = JupyterCellType("SQL")
    @JvmField val DATA_INPUT = JupyterCellType("DATA_INPUT")
  }
}

interface JupyterCellTypeProvider {
  val jupyterCellType: JupyterCellType

  companion object {
    @JvmField val EP: ExtensionPointName<JupyterCellTypeProvider> = ExtensionPointName.create("com.intellij.jupyter.cellTypeProvider")

    /** The registered provider of a type, else a plain one. */
    @JvmStatic
    fun providerByType(type: JupyterCellType): JupyterCellTypeProvider =
      EP.extensionList.firstOrNull { it.jupyterCellType == type } ?: object : JupyterCellTypeProvider {
        override val jupyterCellType: JupyterCellType get() = type
      }
  }
}
