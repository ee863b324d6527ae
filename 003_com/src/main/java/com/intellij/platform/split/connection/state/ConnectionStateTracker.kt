/*
 * Tracks a connection's lifecycle state with two shared flows. Requested states go through
 * publishState into a transition flow. One collector checks each request against the current state
 * and, if allowed, emits it into the state flow, which subclasses observe through onStateChanged
 * and callers through flowOfStates. The state flow replays its latest value and starts at
 * NotConnected, so reading its first element gives the current state. Log and error texts are
 * stored packed in the companion and decoded by index on first use.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Both collectors are launched in the constructor, so they run only if scope is active when an
 * instance is built.
 */
abstract class ConnectionStateTracker(protected val scope: CoroutineScope) {
  /**
   * Replay 1 keeps the latest accepted state. The extra buffer of 10 lets emit run ahead of a slow
   * onStateChanged before it suspends.
   */
  internal val mutableStateFlow: MutableSharedFlow<ConnectionStateKind> =
    MutableSharedFlow<ConnectionStateKind>(replay = REPLAY, extraBufferCapacity = BUFFER_CAPACITY).also {
      // With no subscribers yet, tryEmit stores the value in the replay cache, so first() on this
      // flow never waits.
      it.tryEmit(initialState)
    }

  /**
   * Receives every requested state unfiltered; only the transition collector reads it.
   */
  internal val transitionFlow: MutableSharedFlow<ConnectionStateKind> =
    MutableSharedFlow<ConnectionStateKind>(replay = REPLAY, extraBufferCapacity = BUFFER_CAPACITY)

  init {
    // onStateChanged sees the replayed NotConnected first, then each accepted state in order.
    scope.launch {
      mutableStateFlow.collect { state ->
        onStateChanged(state)
      }
    }
    // Requests are handled one at a time, so each check reads the state left by the previous
    // accepted request. Example: from NotConnected, publishing Connecting twice emits the first,
    // and the second is dropped because the current state is now Connecting.
    scope.launch {
      transitionFlow.collect { newState ->
        if (shouldApplyTransition(mutableStateFlow.first(), newState)) mutableStateFlow.emit(newState)
      }
    }
  }

  /**
   * Prefix for this tracker's debug messages.
   */
  abstract val logTag: String

  abstract suspend fun terminate(exitCode: Int, message: String?)

  abstract suspend fun onStateChanged(state: ConnectionStateKind)

  /**
   * A read-only view; each new collector first receives the latest accepted state.
   */
  val flowOfStates: SharedFlow<ConnectionStateKind>
    get() = mutableStateFlow.asSharedFlow()

  /**
   * Returns once the request is queued in transitionFlow, not once it has been checked or applied.
   * It may suspend if the buffer is full.
   */
  suspend fun publishState(state: ConnectionStateKind) {
    val key = 69354476316224L
    // The lambda form builds the message, and decodes its text, only when debug logging is
    // enabled.
    logger.debug { "$logTag${decodeString(-655612140 - -(-28881).toChar().code, -655612140 - -(-26333).toChar().code, key.toInt())}$state" }

    transitionFlow.emit(state)
  }

  /**
   * Because of replay 1, this is the latest accepted state, not the first one ever published, and
   * it returns without waiting.
   */
  suspend fun awaitFirstState(): ConnectionStateKind {
    return mutableStateFlow.first()
  }

  // Returns true when the new state should be published, false when it repeats the current one
  internal fun shouldApplyTransition(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    val key = 114699792963826L
    logger.debug { "$logTag${decodeString(-1603641450 - 5796, 1603641450 + 19635, key.toInt())}$currentValue${decodeString(-1603641450 - 5795, -1603641450 - 833, key.toInt())}$newValue" }

    // Cases test kinds with `is`, so a new value of the current kind counts as a repeat whatever
    // it carries. Example: Connected then Faulted gives true; Faulted then Connected is logged as
    // unexpected but still gives true.
    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failTransitionToNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> reportUnexpectedTransition(currentValue, newValue)
      }
      is ConnectionStateKind.Connecting -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failTransitionToNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> false
        is ConnectionStateKind.Connected -> true
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Connected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failTransitionToNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connected -> false
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Faulted -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failTransitionToNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> false
        is ConnectionStateKind.Closed -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Closed -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failTransitionToNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> false
        is ConnectionStateKind.Declined -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Declined -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failTransitionToNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> reportUnexpectedTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> false
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Terminated -> when (newValue) {
        is ConnectionStateKind.NotConnected,
        is ConnectionStateKind.Connecting,
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Faulted,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined -> failTransitionFromTerminated(currentValue, newValue)
        is ConnectionStateKind.Terminated -> false
      }
    }
  }

  /**
   * error throws IllegalStateException, which ends the transition collector's collect, so later
   * requests are no longer checked.
   */
  private fun failTransitionToNotConnected(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
    val key = 26846019448470L
    error("${decodeString(-1821086580 - 28156, 1821086580 + 32419, key.toInt())}$currentState${decodeString(-1821086580 - 28155, -1821086580 - 28624, key.toInt())}$newState")
  }

  /**
   * Logs at error level, then returns true, so the unexpected state is still applied.
   */
  private fun reportUnexpectedTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    val key = 120978110687155L
    logger.error("${decodeString(1766823600 + (-24313).toChar().code, 1766823600 + (-12453).toChar().code, key.toInt())}$currentState${decodeString(1766823600 + (-24316).toChar().code, 1766823600 + (-24855).toChar().code, key.toInt())}$newState")
    return true
  }

  /**
   * Throws like failTransitionToNotConnected, for every move out of Terminated other than a
   * repeat.
   */
  private fun failTransitionFromTerminated(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing {
    val key = 81752796685287L
    error("${decodeString(-1905757800 - 32182, 1905757800 + (-15082).toChar().code, key.toInt())}$currentState${decodeString(-1905757800 - 32184, -1905757800 - 32715, key.toInt())}$newState")
  }

  companion object {
    /**
     * encodedStrings is filled by unpackStrings. decodedStrings caches decodeString results under
     * the same index.
     */
    private val encodedStrings = arrayOfNulls<String>(9)
    private val decodedStrings = arrayOfNulls<String>(9)

    init {
      // The inner call fills slots from 0 and returns the next free slot, which the outer call
      // takes as its start.
      unpackStrings("", 34, 2, unpackStrings("", 14, 24, 0))
    }

    private val logger: Logger = Logger.getInstance(Companion::class.java)
    /**
     * Emitted into each new tracker's state flow at construction.
     */
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected
    private const val REPLAY = 1
    private const val BUFFER_CAPACITY = 10

    // Splits a length-prefixed blob into encodedStrings, starting at the given slot; returns the next free slot
    private fun unpackStrings(blob: String, firstLength: Int, salt: Int, start: Int): Int {
      // The first chunk's length is given by firstLength. Each later chunk is preceded by one char
      // whose code is its length. Example: if a chunk ends at position 14 and the char there has
      // code 5, the next chunk is positions 15 to 19. The loop ends when position reaches the
      // blob's end.
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Each char is XORed with salt and a mask that cycles every 7 positions.
          chars[j] = (chars[j].code xor (salt xor charMask(j % 7))).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) return count
        length = blob[position].code
        position++
      }
    }

    /**
     * Gives the mask for positions 0 to 6 of that cycle.
     */
    private fun charMask(position: Int): Int = when (position) {
      0 -> 32
      1 -> 104
      2 -> 88
      3 -> 2
      4 -> 83
      5 -> 18
      else -> 116
    }

    // Lazily decodes and caches one of the packed strings
    private fun decodeString(indexKey: Int, seedKey: Int, key: Int): String {
      // key is the low 32 bits of the caller's Long. The resulting index must fall in 0..8 to fit
      // the arrays.
      val index = (indexKey xor key xor 0x1002) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first encoded char's low byte, passed through substitute, gives an offset subtracted
      // from both running keys.
      val offset = substitute(chars[0].code and 0xff)
      val seed = seedKey xor key
      // Uses the seed's low byte minus offset, wrapped into 0..255; for example 10 - 20 = -10
      // becomes 246.
      var evenKey = (seed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      // The odd-position key starts from the seed's second byte, wrapped the same way.
      var oddKey = ((seed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate keys. Each key is updated from the char just decoded,
      // so decoding must go left to right.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits, then mixes in the decoded char; for example,
          // the rotation alone turns 1 into 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Cached, so later calls with the same index return at once.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * Maps 0 to 254 explicitly. Callers mask to 0..255, so else applies only to 255.
     */
    private fun substitute(value: Int): Int = when (value) {
      0 -> 109; 1 -> 166; 2 -> 7; 3 -> 57; 4 -> 136; 5 -> 199; 6 -> 3; 7 -> 183
      8 -> 241; 9 -> 133; 10 -> 130; 11 -> 59; 12 -> 150; 13 -> 139; 14 -> 119; 15 -> 159
      16 -> 16; 17 -> 247; 18 -> 252; 19 -> 106; 20 -> 87; 21 -> 33; 22 -> 232; 23 -> 5
      24 -> 141; 25 -> 220; 26 -> 195; 27 -> 245; 28 -> 55; 29 -> 216; 30 -> 114; 31 -> 168
      32 -> 51; 33 -> 222; 34 -> 217; 35 -> 207; 36 -> 37; 37 -> 99; 38 -> 198; 39 -> 206
      40 -> 178; 41 -> 92; 42 -> 162; 43 -> 102; 44 -> 140; 45 -> 240; 46 -> 9; 47 -> 103
      48 -> 251; 49 -> 110; 50 -> 165; 51 -> 123; 52 -> 65; 53 -> 79; 54 -> 246; 55 -> 96
      56 -> 175; 57 -> 153; 58 -> 185; 59 -> 100; 60 -> 234; 61 -> 149; 62 -> 160; 63 -> 235
      64 -> 212; 65 -> 146; 66 -> 13; 67 -> 53; 68 -> 179; 69 -> 134; 70 -> 71; 71 -> 204
      72 -> 186; 73 -> 176; 74 -> 192; 75 -> 144; 76 -> 24; 77 -> 151; 78 -> 125; 79 -> 131
      80 -> 4; 81 -> 172; 82 -> 90; 83 -> 201; 84 -> 229; 85 -> 163; 86 -> 145; 87 -> 135
      88 -> 156; 89 -> 97; 90 -> 68; 91 -> 118; 92 -> 250; 93 -> 101; 94 -> 202; 95 -> 36
      96 -> 63; 97 -> 224; 98 -> 243; 99 -> 2; 100 -> 184; 101 -> 34; 102 -> 19; 103 -> 227
      104 -> 213; 105 -> 93; 106 -> 233; 107 -> 30; 108 -> 203; 109 -> 200; 110 -> 81; 111 -> 219
      112 -> 170; 113 -> 89; 114 -> 66; 115 -> 42; 116 -> 177; 117 -> 188; 118 -> 238; 119 -> 72
      120 -> 12; 121 -> 173; 122 -> 14; 123 -> 73; 124 -> 128; 125 -> 58; 126 -> 211; 127 -> 117
      128 -> 52; 129 -> 239; 130 -> 191; 131 -> 143; 132 -> 82; 133 -> 49; 134 -> 197; 135 -> 39
      136 -> 61; 137 -> 137; 138 -> 15; 139 -> 8; 140 -> 237; 141 -> 124; 142 -> 194; 143 -> 32
      144 -> 62; 145 -> 244; 146 -> 254; 147 -> 182; 148 -> 253; 149 -> 94; 150 -> 147; 151 -> 17
      152 -> 127; 153 -> 27; 154 -> 181; 155 -> 18; 156 -> 25; 157 -> 56; 158 -> 225; 159 -> 132
      160 -> 95; 161 -> 154; 162 -> 104; 163 -> 126; 164 -> 64; 165 -> 180; 166 -> 77; 167 -> 190
      168 -> 6; 169 -> 116; 170 -> 214; 171 -> 91; 172 -> 41; 173 -> 54; 174 -> 22; 175 -> 121
      176 -> 105; 177 -> 120; 178 -> 26; 179 -> 88; 180 -> 47; 181 -> 21; 182 -> 230; 183 -> 31
      184 -> 248; 185 -> 167; 186 -> 23; 187 -> 67; 188 -> 155; 189 -> 46; 190 -> 210; 191 -> 196
      192 -> 75; 193 -> 218; 194 -> 44; 195 -> 158; 196 -> 11; 197 -> 148; 198 -> 142; 199 -> 223
      200 -> 249; 201 -> 108; 202 -> 85; 203 -> 40; 204 -> 111; 205 -> 38; 206 -> 0; 207 -> 164
      208 -> 205; 209 -> 161; 210 -> 43; 211 -> 242; 212 -> 80; 213 -> 69; 214 -> 122; 215 -> 20
      216 -> 29; 217 -> 138; 218 -> 215; 219 -> 107; 220 -> 74; 221 -> 236; 222 -> 169; 223 -> 112
      224 -> 48; 225 -> 1; 226 -> 174; 227 -> 152; 228 -> 50; 229 -> 208; 230 -> 209; 231 -> 228
      232 -> 10; 233 -> 98; 234 -> 226; 235 -> 115; 236 -> 187; 237 -> 70; 238 -> 35; 239 -> 28
      240 -> 83; 241 -> 60; 242 -> 171; 243 -> 76; 244 -> 255; 245 -> 129; 246 -> 86; 247 -> 157
      248 -> 221; 249 -> 193; 250 -> 189; 251 -> 231; 252 -> 84; 253 -> 78; 254 -> 45
      else -> 113
    }
  }
}
