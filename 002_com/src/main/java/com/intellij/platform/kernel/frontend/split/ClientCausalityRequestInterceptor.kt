/*
 * Adds causality metadata to outgoing RPC call requests and enforces it on incoming call results.
 * On the way out, `interceptCallRequest` runs `withClock` first and then `withPatchEngine`. Each
 * step may add one JSON entry to the request's `meta`: the client's compressed vector clock from
 * the bound database, and the frontend's last queued async request number. On the way back,
 * `interceptCallResult` reads a clock from the result's `meta` and suspends until it is reached,
 * turning a clock timeout into `RpcCausalityTimeout`. All metadata keys and log fragments come
 * from `decode`, which lazily unpacks entries of a string table built once when the object
 * initialises.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLoggers
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlin.coroutines.coroutineContext

internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Per-position XOR keys applied while unpacking the encrypted string table
  private val SEGMENT_KEYS = intArrayOf(78, 31, 89, 63, 7, 40, 96)

  // Substitution table selected by the first character of an encrypted string
  private val CHAR_SHIFTS = intArrayOf(
    73, 250, 255, 246, 162, 211, 102, 109, 120, 25,
    90, 148, 59, 64, 207, 116, 50, 154, 182, 40,
    201, 19, 122, 58, 146, 95, 97, 92, 215, 30,
    185, 21, 233, 135, 199, 118, 187, 127, 167, 157,
    184, 105, 53, 54, 94, 247, 240, 238, 110, 224,
    244, 32, 42, 168, 156, 145, 87, 171, 17, 4,
    164, 71, 5, 242, 47, 12, 188, 220, 174, 45,
    176, 26, 81, 60, 177, 130, 70, 6, 20, 147,
    114, 96, 55, 66, 232, 74, 84, 205, 195, 119,
    253, 226, 214, 160, 134, 65, 221, 151, 191, 31,
    34, 8, 35, 68, 189, 193, 248, 223, 227, 208,
    76, 170, 172, 85, 234, 38, 101, 202, 78, 115,
    99, 249, 37, 48, 143, 230, 251, 79, 57, 183,
    14, 217, 140, 153, 218, 241, 61, 178, 136, 39,
    159, 128, 93, 111, 36, 222, 125, 231, 175, 56,
    165, 13, 186, 181, 100, 52, 106, 237, 108, 69,
    179, 43, 166, 141, 86, 139, 103, 254, 80, 88,
    149, 219, 173, 210, 49, 209, 44, 83, 46, 123,
    77, 98, 89, 121, 11, 72, 41, 51, 7, 203,
    126, 225, 67, 142, 0, 132, 22, 24, 252, 131,
    75, 180, 190, 197, 155, 29, 10, 62, 137, 152,
    133, 212, 107, 239, 243, 1, 158, 27, 15, 23,
    124, 245, 213, 138, 163, 236, 18, 113, 161, 198,
    229, 104, 91, 112, 228, 206, 82, 28, 33, 63,
    9, 204, 194, 117, 192, 169, 235, 3, 196, 16,
    150, 200, 129, 2, 144, 216
  )

  // Strings are kept encrypted and decoded on first use
  private val encodedStrings: Array<String?> = loadStringTable()
  /**
   * Cache of decoded strings, indexed the same way as `encodedStrings`; a slot stays null until
   * `decode` first fills it.
   */
  private val decodedStrings: Array<String?> = arrayOfNulls(10)

  private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  /**
   * Nullable serializers match the nullable values written to and read from `meta`, so a JSON null
   * decodes to null instead of failing.
   */
  private val clockSerializer: KSerializer<CompressedVectorClock?> = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer: KSerializer<PatchEngineSynchronizationData?> = PatchEngineSynchronizationData.serializer().nullable

  /**
   * Each step returns the request unchanged when its data is unavailable, so a request may carry
   * both entries, one, or neither.
   */
  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    return withPatchEngine(withClock(request))
  }

  private suspend fun withClock(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // `toInt` keeps only the low 32 bits of the literal; that value is the per-method key passed
    // to `decode`.
    val stringKey = 40147546473236L.toInt()
    // Callers that opt out through `WithoutCausalityContextElement` send no clock, and a clock can
    // only be read while a database context is bound.
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      return request
    }
    if(!DbContext.isBound()) {
      return request
    }
    val clock = getClientClock(db()) ?: return request
    val jsonClock = Json.encodeToJsonElement(clockSerializer, clock.compressed())
    return request.copy(meta = request.meta + (decode(1807798477, 1807787371, stringKey) to jsonClock))
  }

  private fun withPatchEngine(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val stringKey = 134620985178657L.toInt()
    val application = ApplicationManager.getApplication()
    // This step runs only for a live frontend session. A value of -1 from `lastQueuedRequest`
    // means no request number is available, and nothing is attached.
    val frontendSession = getFrontendSessionOrNull(application) ?: return request
    if(frontendSession.isDisposed) return request
    val requestNumber = FrontendAsyncRequestExecutor.getInstance(frontendSession).lastQueuedRequest
    if(requestNumber == -1L) return request
    val patchEngineSynchronizationData = PatchEngineSynchronizationData(requestNumber)
    val jsonPatchEngineSynchronizationData = Json.encodeToJsonElement(patchEngineSerializer, patchEngineSynchronizationData)
    return request.copy(meta = request.meta + (decode(469756410, -469752943, stringKey) to jsonPatchEngineSynchronizationData))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    val stringKey = 21047738839093L.toInt()
    // A missing key, or a key that holds JSON null, means the server imposed no ordering, so the
    // result is accepted at once.
    val jsonClock = result.meta[decode(1895883753, -1895868246, stringKey)] ?: return
    val clock = Json.decodeFromJsonElement(clockSerializer, jsonClock) ?: return
    if(log.isTraceEnabled) log.trace(decode(1895883752, 1895884607, stringKey) + coroutineContext[Transactor] + decode(1895883755, 1895870519, stringKey) + clock)
    try {
      // Suspends until the local state has caught up with the clock the server sent. A timeout is
      // logged with the call's display name and rethrown as `RpcCausalityTimeout`, keeping the
      // original exception as its cause.
      clock.await()
    }
    catch (e : TimedOutWaitingForClockException) {
      if(log.isWarnEnabled) log.warn(e, displayName + decode(1895883754, 1895888984, stringKey))
      throw RpcCausalityTimeout(decode(1895883749, 1895883111, stringKey), e)
    }
    return
  }

  // Unpacks two blobs of length-prefixed encrypted segments into the string table
  private fun loadStringTable(): Array<String?> {
    // Ten slots, the same size as `decodedStrings`.
    val table = arrayOfNulls<String>(10)
    var count = 0
    var blob = ""
    // The first segment length comes from a constant. After that, the character that follows each
    // segment gives the length of the next one.
    var segmentLength = '/'.code
    var blobKey = 17
    var position = -1
    var lastBlob = false
    while (true) {
      position++
      val chars = blob.substring(position, position + segmentLength).toCharArray()
      for (j in chars.indices) {
        // Each character is XORed with the blob key combined with a key that cycles every seven
        // positions.
        chars[j] = (chars[j].code xor (blobKey xor SEGMENT_KEYS[j % 7])).toChar()
      }
      table[count++] = String(chars).intern()
      position += segmentLength
      if (position < blob.length) {
        segmentLength = blob[position].code
        continue
      }
      // When the first blob runs out, reading restarts on a second blob with its own key and
      // starting length. The loop ends after the second blob.
      if (lastBlob) break
      blob = ""
      segmentLength = '\''.code
      position = -1
      blobKey = 114
      lastBlob = true
    }
    return table
  }

  private fun decode(selector: Int, seed: Int, methodKey: Int): String {
    // The low 16 bits of `selector ^ methodKey ^ constant` pick the table slot, so the same
    // selector with a different method key points to a different slot.
    val index = (selector xor methodKey xor 0xffffd3d8.toInt()) and 0xffff
    decodedStrings[index]?.let { return it }
    val chars = encodedStrings[index]!!.toCharArray()
    val shift = CHAR_SHIFTS[chars[0].code and 0xff]
    val key = seed xor methodKey
    // Both starting keys wrap into 0..255. For example, a low byte of 16 with a shift of 40 gives
    // -24, which becomes 232.
    var evenKey = (key and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((key and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // Rotates the 8-bit key right by three and mixes in the decoded character, so each
        // character affects the next key on the same parity. For example, 232 rotates to 29 before
        // the XOR.
        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    val decoded = String(chars).intern()
    decodedStrings[index] = decoded
    return decoded
  }
}
