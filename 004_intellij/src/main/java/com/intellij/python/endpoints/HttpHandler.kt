/*
 * Describes an HTTP handler through anchors into PSI files, an optional reference name, its
 * trailing path and HTTP methods, and serializes it with a DataExternalizer. save and read must
 * walk the fields in the same order: definition anchor, flagged reference anchor, flagged
 * reference name, tail path, method count, then the methods.
 */
package com.intellij.python.endpoints

import com.intellij.util.io.DataExternalizer
import java.io.DataInput
import java.io.DataOutput
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class HttpHandler(
  val definitionAnchor: PsiFileAnchor,
  val referenceAnchor: PsiFileAnchor?,
  val referenceName: String?,
  val tailPath: String,
  val httpMethods: List<String>,
) {

  /**
   * Builds a handler with no reference; note that the anchor comes last here, unlike the primary
   * constructor.
   */
  constructor(
    tailPath: String,
    httpMethods: List<String>,
    definitionAnchor: PsiFileAnchor,
  ) : this(definitionAnchor, referenceAnchor = null, referenceName = null, tailPath, httpMethods)

  companion object {
    // Optional fields are written with a presence flag before their value
    val EXTERNALIZER = object : DataExternalizer<HttpHandler> {
      override fun save(out: DataOutput, value: HttpHandler) {
        PsiFileAnchor.EXTERNALIZER.save(out, value.definitionAnchor)
        out.writeBoolean(value.referenceAnchor != null)
        value.referenceAnchor?.also { PsiFileAnchor.EXTERNALIZER.save(out, it) }
        out.writeBoolean(value.referenceName != null)
        value.referenceName?.also { out.writeUTF(it) }
        out.writeUTF(value.tailPath)
        // The count lets read know how many strings follow; an empty list writes only 0.
        out.writeInt(value.httpMethods.size)
        value.httpMethods.forEach { out.writeUTF(it) }
      }

      override fun read(input: DataInput): HttpHandler {
        // Kotlin evaluates these arguments left to right, which matches the write order in save,
        // so reordering them would misread the stream.
        return HttpHandler(
          PsiFileAnchor.EXTERNALIZER.read(input),
          if (input.readBoolean()) PsiFileAnchor.EXTERNALIZER.read(input) else null,
          if (input.readBoolean()) input.readUTF() else null,
          input.readUTF(),
          buildList { repeat(input.readInt()) { add(input.readUTF()) } }
        )
      }

    }
  }
}
