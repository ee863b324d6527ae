// Stand-in for the licensing library (not rebuilt): the values of an RSA key.
package com.jetbrains.license.model.crypto.rsa.key.values

import java.math.BigInteger

class RSAValues(val isPrivate: Boolean, val modulus: BigInteger, val keyId: Long, val exponent: BigInteger)
