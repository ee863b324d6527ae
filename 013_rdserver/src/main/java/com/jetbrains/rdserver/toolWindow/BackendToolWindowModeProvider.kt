/*
 * Chooses how each tool window is extracted for a client session, returning a
 * ToolWindowExtractorMode. getBackendToolWindowMode tries, in order, a registry override from
 * getForcedMode, a view model extractor, an extension point entry, the factory type and finally
 * getDefaultMode, then turns unsupported modes into DISABLE for controller sessions. The ids and
 * registry keys it compares against come from decodeString, which picks a slot of encodedStrings
 * from an index and salt, decodes it with a key built from a seed and the salt, and caches the
 * result in decodedStrings. isSafeToolWindow and getSupportedToolWindowsList use decodeString the
 * same way.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
    // Per-position masks applied to the encoded string table
    private val CHUNK_MASK = intArrayOf(68, 120, 23, 2, 2, 103, 22)

    // Key offsets selected by the low byte of an encoded string's first char
    private val KEY_TABLE = intArrayOf(
        73, 35, 131, 72, 195, 178, 45, 145, 42, 96,
        86, 79, 161, 191, 50, 177, 38, 134, 41, 193,
        107, 224, 47, 226, 255, 228, 152, 142, 173, 54,
        102, 129, 68, 8, 69, 128, 201, 163, 22, 197,
        24, 144, 2, 125, 204, 227, 208, 164, 101, 153,
        60, 189, 141, 138, 230, 170, 233, 59, 156, 103,
        174, 175, 90, 135, 37, 207, 3, 62, 246, 198,
        229, 126, 7, 19, 171, 192, 209, 147, 180, 206,
        46, 91, 200, 158, 196, 157, 140, 219, 221, 23,
        151, 100, 13, 56, 12, 66, 4, 6, 43, 232,
        27, 238, 108, 105, 18, 248, 166, 236, 123, 49,
        104, 213, 137, 217, 48, 212, 17, 190, 185, 223,
        215, 117, 245, 57, 29, 34, 165, 70, 139, 120,
        133, 67, 162, 159, 58, 99, 242, 75, 9, 53,
        179, 33, 130, 20, 83, 243, 168, 127, 114, 149,
        40, 76, 203, 109, 52, 249, 146, 231, 1, 252,
        169, 55, 136, 31, 186, 155, 39, 241, 253, 95,
        199, 82, 247, 93, 26, 254, 80, 183, 239, 210,
        36, 240, 92, 71, 110, 202, 111, 89, 187, 63,
        61, 28, 74, 116, 124, 78, 154, 211, 182, 88,
        65, 64, 16, 167, 121, 214, 119, 222, 244, 10,
        21, 188, 94, 176, 85, 194, 122, 0, 132, 30,
        115, 160, 32, 77, 184, 81, 44, 11, 220, 113,
        118, 14, 181, 106, 148, 235, 112, 150, 5, 143,
        25, 172, 216, 51, 205, 84, 97, 225, 218, 15,
        87, 234, 98, 251, 237, 250
    )

    // Encoded string table, read from two length-prefixed blobs with different masks
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(25).also { table ->
        var count = 0
        var blob = ""
        var blobLength = blob.length
        var chunkLength = 7
        var key = 35
        var pos = -1
        var secondBlob = false
        // Each pass reads one chunk, stores it in the next table slot, then reads the next chunk's
        // length from the char that follows; when the first blob is used up the loop switches once
        // to the second blob with its own key, and more than 25 chunks in total would overflow the
        // table.
        while (true) {
            pos++
            val chars = blob.substring(pos, pos + chunkLength).toCharArray()
            for (k in chars.indices) {
                // The mask index wraps at 7, so position 7 of a chunk reuses the mask of position
                // 0, combined with the key of the current blob.
                chars[k] = (chars[k].code xor (key xor CHUNK_MASK[k % 7])).toChar()
            }
            table[count++] = String(chars).intern()
            pos += chunkLength
            if (pos < blobLength) {
                // The length char sits at pos, and the pos++ at the top of the loop steps past it
                // before the next substring.
                chunkLength = blob[pos].code
                continue
            }
            if (secondBlob) break
            secondBlob = true
            blob = ""
            blobLength = blob.length
            // The second blob starts with a fixed length of '1'.code, which is 49, instead of a
            // prefix char.
            chunkLength = '1'.code
            key = 98
            pos = -1
        }
    }

    /**
     * Lazily filled cache with the same 25 slots as encodedStrings; each slot is decoded at most
     * once per slot value.
     */
    private val decodedStrings = arrayOfNulls<String>(25)

    fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
        val mode = run {
            if (id == null) return@run ToolWindowExtractorMode.DISABLE
            // A registry override wins over every other source, including extractors and extension
            // points.
            val forcedMode = getForcedMode(id)
            if (forcedMode != null) return@run forcedMode
            // Prefer registered view model extractors
            val extractor = id.findViewModelExtractor(session)
            if (extractor != null) return@run extractor.mode
            // If an EP is defined, use its mode
            val ep = ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }
            if (ep != null) return@run ep.mode
            // Use the defaults below for tool windows not otherwise configured above
            val factory = id.findToolWindowFactory()
            // Tool windows whose factory is a ViewModelToolWindowFactory get PER_CLIENT without
            // consulting the defaults.
            if (factory is ViewModelToolWindowFactory) {
                ToolWindowExtractorMode.PER_CLIENT
            } else {
                getDefaultMode(id, session)
            }
        }

        // Only controller sessions collapse unsupported modes; other sessions receive the mode
        // unchanged, including UNSUPPORTED.
        if (session.isController) {
            if (mode.isUnsupported) {
                // The controller treats unsupported modes as DISABLE
                return ToolWindowExtractorMode.DISABLE
            }
        }

        return mode
    }

    private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
        // toInt keeps the low 32 bits of the Long, and every decodeString call in this method
        // shares this salt.
        val salt = 42703720978265L.toInt()
        // These ids get a fixed mode whatever the session kind; the first match returns.
        when {
            id == decodeString(1138821528, 1138843223, salt) -> return ToolWindowExtractorMode.MIRROR
            id == decodeString(1138821531, -1138848442, salt) -> return ToolWindowExtractorMode.MIRROR
            id == decodeString(1138821530, -1138832420, salt) -> return ToolWindowExtractorMode.MIRROR
            id == decodeString(1138821533, 1138821156, salt) -> return ToolWindowExtractorMode.MIRROR
            id == decodeString(1138821532, -1138848529, salt) -> return ToolWindowExtractorMode.FALLBACK
            id == decodeString(1138821535, 1138820643, salt) -> return ToolWindowExtractorMode.DISABLE
        }

        val appSession = session.appSession

        // On a controller app session this block always returns, so the checks after it run only
        // for other sessions.
        if (appSession.isController) {
            if (id == decodeString(1138821534, -1138838523, salt)) {
                return if (Registry.`is`(decodeString(1138821521, -1138840443, salt))) {
                    ToolWindowExtractorMode.PROJECTOR_INSTANCING
                } else {
                    ToolWindowExtractorMode.PER_CLIENT
                }
            }

            if (id == decodeString(1138821520, -1138846733, salt)) {
                if (!Registry.`is`(decodeString(1138821523, 1138839878, salt)))
                    return ToolWindowExtractorMode.MIRROR
            }

            if (id == decodeString(1138821522, -1138846094, salt)) {
                if (!BackendDebuggerHost.useLuxDebugger(appSession))
                    return ToolWindowExtractorMode.FALLBACK
            }

            // Any id other than this one gets PROJECTOR_STEALING, so only this id reaches the
            // registry check below.
            if (id != decodeString(1138821525, -1138831984, salt))
                return ToolWindowExtractorMode.PROJECTOR_STEALING

            if (Registry.`is`(decodeString(1138821524, 1138836603, salt)))
                return ToolWindowExtractorMode.PROJECTOR_INSTANCING

            return ToolWindowExtractorMode.FALLBACK
        }

        // Without the registry flag this id falls through to the checks below and can end up
        // UNSUPPORTED.
        if (id == decodeString(1138821527, -1138829503, salt)) {
            if (Registry.`is`(decodeString(1138821526, 1138826031, salt)))
                return ToolWindowExtractorMode.MIRROR
        }

        if (id == decodeString(1138821513, 1138840647, salt)) return ToolWindowExtractorMode.MIRROR
        if (id == decodeString(1138821512, -1138846100, salt)) return ToolWindowExtractorMode.PER_CLIENT
        if (id == decodeString(1138821515, 1138827794, salt)) return ToolWindowExtractorMode.PER_CLIENT
        // Unmatched ids become UNSUPPORTED, which getBackendToolWindowMode turns into DISABLE when
        // session.isController.
        return ToolWindowExtractorMode.UNSUPPORTED
    }

    /**
     * Indicates whether [id] is one of the tool windows treated as safe
     */
    fun isSafeToolWindow(id: String): Boolean {
        val salt = 42744389119045L.toInt()
        return id == decodeString(-874597740, 874589552, salt) || id == decodeString(-874597743, -874580981, salt)
    }

    /**
     * Retrieves an optional mode override from a registry value
     */
    private fun getForcedMode(id: String): ToolWindowExtractorMode? {
        val salt = 106333092378355L.toInt()
        // An empty registry value means no override for any id.
        val overridesValue = Registry.stringValue(decodeString(1707960358, -1707963641, salt))
        if (overridesValue.isEmpty()) return null

        // Example: "ToolWindowId=DISABLE;OtherId=FALLBACK; Frob = FOO "
        overridesValue.split(';').forEach {
            // limit = 2 keeps any further '=' inside the value; entries without '=' are skipped.
            // For "A=DISABLE;B = FALLBACK" and id "B", the parts "B " and " FALLBACK" trim to "B"
            // and "FALLBACK".
            val split = it.split('=', limit = 2)
            if (split.size == 2) {
                val key = split[0].trim()
                val value = split[1].trim()
                if (id == key) {
                    try {
                        // valueOf needs the exact constant name; an unknown name is logged and the
                        // loop goes on, so a later entry with the same key can still match.
                        return ToolWindowExtractorMode.valueOf(value)
                    } catch (ex: IllegalArgumentException) {
                        Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(ex)
                    }
                }
            }
        }

        return null
    }

    fun getSupportedToolWindowsList(): String {
        val salt = 71493947316164L.toInt()
        // CLion and AppCode get one bundle message, every other IDE the other.
        return if (PlatformUtils.isCLion() || PlatformUtils.isAppCode()) SplitBackendBundle.message(decodeString(78301459, 78314749, salt))
        else SplitBackendBundle.message(decodeString(78301468, 78285401, salt))
    }

    private fun decodeString(index: Int, seed: Int, salt: Int): String {
        // The slot is the low 16 bits of index xor salt xor the constant, and must fall below 25
        // to index the tables.
        val slot = (index xor salt xor 0xffff9ec0.toInt()) and 0xffff
        decodedStrings[slot]?.let { return it }
        // The !! throws if the chosen slot was never filled by the table loader.
        val chars = encodedStrings[slot]!!.toCharArray()
        // KEY_TABLE has 256 entries, so the low byte of the first char always indexes it.
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        // The even key comes from the low byte of seed xor salt and the odd key from the next
        // byte, each reduced by shift and wrapped into 0..255; a byte of 10 with shift 30 gives
        // -20, then 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (k in chars.indices) {
            if (k % 2 == 0) {
                chars[k] = (chars[k].code xor evenKey).toChar()
                // The key rotates right by 3 within 8 bits and is then mixed with the just decoded
                // char, so each even position depends on all earlier even positions.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
            } else {
                chars[k] = (chars[k].code xor oddKey).toChar()
                // Odd positions follow the same rotation with their own key, independent of the
                // even chain.
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
            }
        }
        val decoded = String(chars).intern()
        // The interned string is cached so later calls with the same slot return it before any
        // decoding.
        decodedStrings[slot] = decoded
        return decoded
    }
}
