/*
 * Holds a router's mount path, prefix, root flag, file anchor and string properties, and writes
 * them in a fixed field order that read must mirror exactly, so save and read change together.
 */
package com.intellij.python.endpoints

import com.intellij.util.io.DataExternalizer
import org.jetbrains.annotations.ApiStatus
import java.io.DataInput
import java.io.DataOutput

@ApiStatus.Internal
data class Router(val defaultMountPath: String = "", val prefixPath: String = "", val root: Boolean = false,
                  val psiFileAnchor: PsiFileAnchor, val properties: Map<String, String> = emptyMap()) {
  companion object {
    val EXTERNALIZER: DataExternalizer<Router> = object : DataExternalizer<Router> {
      override fun save(out: DataOutput, value: Router) {
        out.writeUTF(value.defaultMountPath)
        out.writeUTF(value.prefixPath)
        out.writeBoolean(value.root)
        PsiFileAnchor.EXTERNALIZER.save(out, value.psiFileAnchor)
        // The count goes first so read knows how many name-value pairs follow; writeUTF fails on
        // strings whose encoding exceeds 65535 bytes.
        out.writeInt(value.properties.size)
        value.properties.forEach { (name, propertyValue) ->
          out.writeUTF(name)
          out.writeUTF(propertyValue)
        }
      }

      override fun read(`in`: DataInput): Router {
        val defaultMountPath = `in`.readUTF()
        val prefixPath = `in`.readUTF()
        val root = `in`.readBoolean()
        // Anchor bytes sit between the root flag and the property count.
        val fileAnchor = PsiFileAnchor.EXTERNALIZER.read(`in`)
        // Entries are put in stored order, so a repeated key keeps its last value.
        val props = buildMap<String, String> {
          val propsSize = `in`.readInt()
          repeat(propsSize) {
            val k = `in`.readUTF()
            val v = `in`.readUTF()
            put(k, v)
          }
        }
        return Router(defaultMountPath, prefixPath, root, fileAnchor, props)
      }
    }
  }
}
