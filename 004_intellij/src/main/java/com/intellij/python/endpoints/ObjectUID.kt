/*
 * Identifies a tracked object by its variable name, and EXTERNALIZER stores it as that single UTF
 * string.
 */
package com.intellij.python.endpoints

import com.intellij.util.io.DataExternalizer
import java.io.DataInput
import java.io.DataOutput
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class ObjectUID(
  val variableName: String,
) {
  companion object {
    val EXTERNALIZER: DataExternalizer<ObjectUID> = object : DataExternalizer<ObjectUID> {
      // writeUTF throws UTFDataFormatException for names above 65535 encoded bytes.
      override fun save(out: DataOutput, value: ObjectUID) = out.writeUTF(value.variableName)
      override fun read(`in`: DataInput): ObjectUID = ObjectUID(`in`.readUTF())
    }
  }
}
