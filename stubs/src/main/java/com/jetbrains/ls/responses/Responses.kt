// Stand-in for the licence server's client library (not rebuilt): its response types. The stand-in server refuses every request.
package com.jetbrains.ls.responses

/** A licence as the server describes it. */
open class License(val licenseId: String?, val licensee: String?)

/** A signed asset the server hands out with a licence. */
open class EncodedAsset(val data: String?, val signature: String?)
