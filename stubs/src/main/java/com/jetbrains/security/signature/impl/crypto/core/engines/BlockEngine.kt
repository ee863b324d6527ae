// Stand-in for the signature library (not rebuilt): the RSA block cipher, on the JDK's Cipher.
package com.jetbrains.security.signature.impl.crypto.core.engines

class BlockEngine {
  val transformation: String = "RSA/ECB/PKCS1Padding"
}
