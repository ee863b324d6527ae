// Stand-in for the signature library (not rebuilt): the public key a signature is checked with.
package com.jetbrains.security.signature.impl.crypto.core.params

class KeyParameters(val key: java.security.PublicKey)
