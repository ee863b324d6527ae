/*
 * RouterChangeset bundles everything found for one object UID in one file: an optional router, its
 * attachments, HTTP handlers and named anchor references. KEY_DESCRIPTOR lets it act as a key in
 * persistent storage. Its equality and hashing come from the data class's generated equals and
 * hashCode. save and read stream the fields in one fixed order and hand nested values to the
 * ObjectUID, PsiFileAnchor, Router, RouterAttachment and HttpHandler externalizers. Every
 * collection is encoded as an int count followed by its entries.
 */
package com.intellij.python.endpoints

import com.intellij.util.io.KeyDescriptor
import org.jetbrains.annotations.ApiStatus
import java.io.DataInput
import java.io.DataOutput

@ApiStatus.Internal
data class RouterChangeset(
	val uid: ObjectUID,
	val psiFileAnchor: PsiFileAnchor,
	val router: Router?,
	val routerAttachments: List<RouterAttachment>,
	val httpHandlers: List<HttpHandler>,
	val namedReferences: Map<String, PsiFileAnchor> = emptyMap(),
) {
    companion object {
        val KEY_DESCRIPTOR = object : KeyDescriptor<RouterChangeset> {
            // This is structural equality over all six fields, including list order and map
            // contents; two nulls compare equal.
            override fun isEqual(val1: RouterChangeset?, val2: RouterChangeset?): Boolean {
                return (val1 == val2)
            }

            override fun getHashCode(value: RouterChangeset?): Int {
                // A null maps to 0, and a non-null value uses the generated hashCode, which agrees
                // with isEqual because both come from the data class.
                return value?.hashCode() ?: 0
            }

            override fun save(out: DataOutput, obj: RouterChangeset) {
                ObjectUID.EXTERNALIZER.save(out, obj.uid)
                PsiFileAnchor.EXTERNALIZER.save(out, obj.psiFileAnchor)

                // presence flag for the optional router
                out.writeBoolean(obj.router != null)
                obj.router?.let { router -> Router.EXTERNALIZER.save(out, router) }

                // The count prefix tells read how many entries follow, and an empty list writes
                // just 0.
                out.writeInt(obj.routerAttachments.size)
                for (attachment in obj.routerAttachments) {
                    RouterAttachment.EXTERNALIZER.save(out, attachment)
                }

                out.writeInt(obj.httpHandlers.size)
                for (handler in obj.httpHandlers) {
                    HttpHandler.EXTERNALIZER.save(out, handler)
                }

                // Each entry is written as its name and then its anchor, in the map's iteration
                // order.
                out.writeInt(obj.namedReferences.size)
                for ((name, reference) in obj.namedReferences) {
                    out.writeUTF(name)
                    PsiFileAnchor.EXTERNALIZER.save(out, reference)
                }
            }

            // Fields must be consumed exactly as save wrote them: uid, anchor, router flag and
            // router, attachments, handlers, then named references.
            override fun read(`in`: DataInput): RouterChangeset {
                val uid = ObjectUID.EXTERNALIZER.read(`in`)
                val anchor = PsiFileAnchor.EXTERNALIZER.read(`in`)
                val router = if (`in`.readBoolean()) Router.EXTERNALIZER.read(`in`) else null

                val routerAttachments = buildList {
                    // For example, a stored count of 2 makes two calls to
                    // RouterAttachment.EXTERNALIZER.read, each consuming one full attachment.
                    val n = `in`.readInt()
                    repeat(n) {
                        add(RouterAttachment.EXTERNALIZER.read(`in`))
                    }
                }

                val httpHandlers = buildList {
                    val n = `in`.readInt()
                    repeat(n) {
                        add(HttpHandler.EXTERNALIZER.read(`in`))
                    }
                }

                val namedReferences = buildMap {
                    val n = `in`.readInt()
                    repeat(n) {
                        // The name is read before its anchor to mirror save, and a duplicate name
                        // in the stream keeps its last anchor.
                        val name = `in`.readUTF()
                        val reference = PsiFileAnchor.EXTERNALIZER.read(`in`)
                        put(name, reference)
                    }
                }
                return RouterChangeset(uid, anchor, router, routerAttachments, httpHandlers, namedReferences)
            }
        }
    }
}
