// Stand-in for the signature library (not rebuilt): ASN.1 values and object ids.
package com.jetbrains.security.signature.impl.crypto.asn1

/** An encoded ASN.1 value. */
open class AsnValue(val encoded: ByteArray = ByteArray(0))

/** An object identifier, such as a digest algorithm's. */
data class ObjectId(val id: String)
