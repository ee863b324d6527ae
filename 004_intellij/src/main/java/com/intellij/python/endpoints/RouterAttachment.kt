/*
 * RouterAttachment records where a router is attached: a definition anchor, an optional reference
 * anchor, a URL path prefix, an object UID, a context string and free-form string properties. Its
 * EXTERNALIZER writes these fields to a DataOutput in a fixed order, and read restores them in
 * that same order, so the two methods must stay in lockstep.
 */
package com.intellij.python.endpoints

import com.intellij.util.io.DataExternalizer
import org.jetbrains.annotations.ApiStatus
import java.io.DataInput
import java.io.DataOutput

@ApiStatus.Internal
data class RouterAttachment(
	val definitionAnchor: PsiFileAnchor,
	val referenceAnchor: PsiFileAnchor?,
	val urlPathPrefix: String,
	val objectUID: ObjectUID,
	val objectContext: String,
	val properties: Map<String, String> = emptyMap(),
) {
    companion object {
        /**
         * Adding, removing or reordering a field in save without the same change in read misaligns
         * every later read from stored data.
         */
        val EXTERNALIZER = object : DataExternalizer<RouterAttachment> {
            override fun save(out: DataOutput, value: RouterAttachment) {
                PsiFileAnchor.EXTERNALIZER.save(out, value.definitionAnchor)
                // presence flag for the optional reference anchor
                out.writeBoolean(value.referenceAnchor != null)
                value.referenceAnchor?.let { anchor -> PsiFileAnchor.EXTERNALIZER.save(out, anchor) }
                // writeUTF throws UTFDataFormatException when a string's modified UTF-8 encoding
                // exceeds 65535 bytes.
                out.writeUTF(value.urlPathPrefix)
                ObjectUID.EXTERNALIZER.save(out, value.objectUID)
                out.writeUTF(value.objectContext)
                // Properties are an int count followed by key/value pairs, so {"a": "1"} writes 1,
                // "a", "1" and an empty map writes only 0.
                out.writeInt(value.properties.size)
                for ((k, v) in value.properties) {
                    out.writeUTF(k)
                    out.writeUTF(v)
                }
            }

            override fun read(`in`: DataInput): RouterAttachment {
                val definitionAnchor = PsiFileAnchor.EXTERNALIZER.read(`in`)
                val referenceAnchor = if (`in`.readBoolean()) {
                    PsiFileAnchor.EXTERNALIZER.read(`in`)
                } else null
                val urlPathPrefix = `in`.readUTF()
                val objectUID = ObjectUID.EXTERNALIZER.read(`in`)
                val objectContext = `in`.readUTF()
                val properties = buildMap {
                    val n = `in`.readInt()
                    repeat(n) {
                        // Kotlin evaluates arguments left to right, so the key is read before the
                        // value, matching save; a repeated key keeps its last value.
                        put(`in`.readUTF(), `in`.readUTF())
                    }
                }
                return RouterAttachment(
                    definitionAnchor,
                    referenceAnchor,
                    urlPathPrefix,
                    objectUID,
                    objectContext,
                    properties
                )
            }
        }
    }
}
