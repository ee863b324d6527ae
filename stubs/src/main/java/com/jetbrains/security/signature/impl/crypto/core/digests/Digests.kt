// Stand-in for the signature library (not rebuilt): the digests the licence signatures use.
package com.jetbrains.security.signature.impl.crypto.core.digests

import com.jetbrains.security.signature.impl.crypto.core.JdkHashFunction

class AlphaDigest : JdkHashFunction("SHA-1")
class BetaDigest : JdkHashFunction("SHA-256")
class GammaDigest : JdkHashFunction("SHA-384")
class DeltaDigest : JdkHashFunction("SHA-512")
class EpsilonDigest : JdkHashFunction("MD5")
