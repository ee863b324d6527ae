// Stand-in for the signature library (not rebuilt): the algorithm id and digest record of a signature (DER encoded).
package com.jetbrains.security.signature.impl.crypto.asn1.structures

import com.jetbrains.security.signature.impl.crypto.asn1.AsnValue
import com.jetbrains.security.signature.impl.crypto.asn1.ObjectId

class AlgorithmId(val key: Long, val algorithm: ObjectId, val parameters: AsnValue?)

class DigestRecord(val algorithmId: AlgorithmId, val key: Long, val digest: ByteArray)
