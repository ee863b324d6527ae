// Stand-in for the licence server's client library (not rebuilt): its response types. The stand-in server refuses every request.
package com.jetbrains.ls.responses

/** A licence as the server describes it. */
open class License(val licenseId: String?, val licensee: String?)

/** A signed asset the server hands out with a licence. */
open class EncodedAsset(val data: String?, val signature: String?) {
  constructor(data: String?) : this(data, null)
}

/** How the server answered a request. */
enum class ResponseCode { OK, ERROR, TRY_LATER, NO_LICENSE }

/** What every server answer carries: its code and message. */
abstract class AbstractResponse {
  @JvmField var responseCode: ResponseCode = ResponseCode.ERROR
  @JvmField var message: String? = null
}

/** A server answer about a floating licence ticket. */
abstract class AbstractFloatingResponse : AbstractResponse() {
  fun getResponseCode(): ResponseCode = responseCode
  fun getMessage(): String? = message
}

class ObtainTicketResponse : AbstractFloatingResponse()
class ProlongTicketResponse : AbstractFloatingResponse()
class ReleaseTicketResponse : AbstractFloatingResponse()
class PingResponse : AbstractFloatingResponse()
