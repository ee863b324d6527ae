/*
 * Collects the initial text and caret state of a list of text controls into one patch for a client
 * session, then schedules markup recovery for the affected documents and editors. getEditorStates
 * opens an accumulating session on the session's patch engine and has each document synchronizer,
 * and then its caret synchronizer, send its initial state into that session. It builds the patch
 * and closes any session the call left open. Log and assertion messages come from decryptString,
 * which reads a table that loadEncryptedStrings fills when the file's properties are initialised
 * and caches each decoded entry in decryptedStrings.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.Document
import com.intellij.util.application
import app.reflect.ReflectCache
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.engine
import java.lang.reflect.InvocationTargetException

// Per-character masks used when unpacking the encoded string table
private val CHUNK_MASKS = intArrayOf(75, 126, 18, 108, 22, 119, 52)

// Maps the first character of an encoded string to its key offset
private val SUBSTITUTION = intArrayOf(
    114, 69, 220, 178, 118, 120, 72, 38, 200, 238, 203, 156, 191, 177, 192, 21,
    130, 122, 148, 103, 124, 95, 56, 169, 9, 125, 129, 31, 25, 34, 154, 46,
    147, 219, 80, 35, 158, 235, 2, 99, 209, 155, 8, 20, 123, 199, 73, 33,
    230, 108, 229, 183, 174, 1, 6, 143, 43, 247, 207, 39, 159, 152, 145, 30,
    110, 217, 146, 66, 239, 142, 53, 228, 190, 227, 248, 211, 182, 165, 241, 210,
    101, 109, 117, 164, 52, 121, 0, 179, 36, 111, 113, 32, 16, 212, 68, 78,
    49, 93, 5, 24, 195, 83, 71, 237, 29, 136, 166, 10, 204, 94, 181, 163,
    51, 216, 226, 64, 77, 208, 180, 234, 133, 254, 18, 218, 137, 236, 96, 132,
    231, 250, 245, 161, 59, 224, 50, 22, 150, 151, 201, 7, 13, 139, 106, 75,
    28, 61, 172, 67, 223, 185, 26, 196, 105, 246, 23, 173, 85, 189, 42, 47,
    82, 81, 184, 221, 107, 187, 55, 134, 162, 233, 214, 62, 140, 176, 252, 205,
    48, 243, 175, 60, 149, 44, 102, 90, 115, 138, 244, 131, 157, 119, 88, 222,
    84, 79, 249, 206, 116, 170, 193, 112, 19, 3, 104, 242, 171, 215, 186, 98,
    14, 168, 240, 86, 100, 45, 65, 41, 213, 141, 167, 198, 135, 194, 11, 63,
    188, 12, 251, 17, 76, 40, 160, 232, 202, 144, 225, 74, 54, 37, 4, 255,
    89, 91, 87, 253, 15, 27, 57, 92, 70, 58, 126, 153, 127, 97, 197, 128
)

/**
 * Both tables have 17 slots, and the same index in each refers to the same entry.
 */
private val encryptedStrings: Array<String?> = loadEncryptedStrings()
private val decryptedStrings = arrayOfNulls<String>(17)

/**
 * Named after BackendEditorHost, so the start, failure and finish messages of getEditorStates
 * appear under that class's category.
 */
private val LOG: Logger = Logger.getInstance(BackendEditorHost::class.java)

internal suspend fun getEditorStates(clientApplicationSession: ClientAppSession, ids: List<TextControlId>): RdPatch? {
    // Only the low 32 bits (key.toInt()) reach decryptString, while resolveMethod receives the
    // full Long.
    val key = 10146305146433L
    // Kotlin builds the assert message lazily, so the string is decoded only when assertions are
    // enabled and the list is empty.
    assert(ids.isNotEmpty()) { decryptString(-1592369430 - 17430, -1592369430 - -6182, key.toInt()) }
    LOG.warn(decryptString(-1592369430 - 17429, 1592369430 + 18212, key.toInt()) + clientApplicationSession.clientId +
             decryptString(-1592369430 - 17428, 1592369430 + 564, key.toInt()) + ids)

    val patch = try {
        val backendEditorHost = BackendEditorHost.getInstance(clientApplicationSession)
        val engine = clientApplicationSession.engine

        // A soft assertion is checked before any session is opened.
        engine.softAssertThereIsNoActivePatch(decryptString(-1592369430 - 17434, 1592369430 + 1553, key.toInt()))

        val markInitializedActionId = decryptString(-1592369430 - 17427, -1592369430 - -3430, key.toInt())
        // Records whether a patch was already active, so the checks after the session can tell a
        // session leaked by this call from one that existed before it.
        val hasActivePatch = engine.hasActivePatch
        var resultPatch: RdPatch? = null
        try {
            // use closes the token even when the block throws; the catch below then handles any
            // sessions that are still active.
            engine.openAccumulatingSession(false, markInitializedActionId).use { changeAccumulatingSessionToken ->
                // the logger's class is resolved reflectively
                val loggerOwnerArguments = ReflectCache.packArgs()
                // A null receiver means a static method is resolved. Unwrapping
                // InvocationTargetException lets callers see the exception the target actually
                // threw.
                val loggerOwnerMethod = ReflectCache.resolveMethod(-146055565971976157L, key)
                val loggerOwner = try {
                    loggerOwnerMethod.invoke(null, *loggerOwnerArguments)
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                val loggerClassArguments = ReflectCache.packArgs()
                val loggerClassMethod = ReflectCache.resolveMethod(-178630462409191340L, key)
                val loggerClass = try {
                    // The object returned by the first call is the receiver here, and its result
                    // must be a Class, or the cast throws.
                    loggerClassMethod.invoke(loggerOwner, *loggerClassArguments) as Class<*>
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                val logger = Logger.getInstance(loggerClass)
                // A failure inside the loop is logged, not thrown, so the patch is still built
                // from whatever changes were accumulated before the failure.
                runCatching {
                    with(changeAccumulatingSessionToken.session.changeScope) {
                        for (id in ids) {
                            val synchronizer = id.documentId.toSynchronizerOrNull(clientApplicationSession)
                            // Ids whose document has no synchronizer are skipped entirely, and
                            // caret state is sent only for ids whose text was sent.
                            if (synchronizer == null)
                                continue

                            synchronizer.sendInitialTextChange()

                            val caretSynchronizer = backendEditorHost.tryGetSynchronizer(id)
                            if (caretSynchronizer == null)
                                continue

                            caretSynchronizer.sendInitialCaretState()
                        }
                    }
                }.getOrLogException(logger)
                // initial text && caret sync
                resultPatch = changeAccumulatingSessionToken.session.buildPatchAndClear()
            }
        } catch (t: Throwable) {
            // Runs only when nothing was active before the call, so every session still open was
            // opened here. They are all closed before the original throwable is rethrown.
            if (!hasActivePatch && engine.hasActivePatch) {
                Logger.getInstance(PatchEngine::class.java)
                    .error(decryptString(-1592369430 - 17421, -1592369430 - 23220, key.toInt()))
                while (engine.hasActivePatch) {
                    engine.closeCurrentSession(decryptString(-1592369430 - 17420, 1592369430 - 3516, key.toInt()) + markInitializedActionId)
                }
            }
            throw t
        }

        // Repeats the leak check on the normal path, because returning a patch while a session
        // stays open would leave the engine busy for later requests.
        if (!hasActivePatch && engine.hasActivePatch) {
            Logger.getInstance(PatchEngine::class.java)
                .error(decryptString(-1592369430 - 17431, -1592369430 - 10409, key.toInt()))
            while (engine.hasActivePatch) {
                engine.closeCurrentSession(decryptString(-1592369430 - 17422, 1592369430 + 12613, key.toInt()) + markInitializedActionId)
            }
        }

        // Markup recovery is queued to run later on the application thread, after this function
        // has returned the patch. The disposal check covers a session closed in the meantime.
        application.invokeLater(Runnable {
            if (clientApplicationSession.isDisposed) return@Runnable

            // Sets ensure each document and editor is recovered once, even when several ids share
            // one.
            val documents = HashSet<Document>()
            val editors = HashSet<com.intellij.openapi.editor.Editor>()
            for (id in ids) {
                val synchronizer = id.documentId.toSynchronizerOrNull(clientApplicationSession)
                    ?: continue

                documents.add(synchronizer.document)

                val editor = backendEditorHost.tryGetSynchronizer(id)?.editor
                    ?: continue

                editors.add(editor)
            }

            val markupHost = BackendMarkupHost.getInstance(clientApplicationSession)
            for (document in documents) {
                // Document markup contributors are looked up per project, so each document is
                // recovered once in every project session.
                for (projectSession in clientApplicationSession.projectSessions) {
                    val markupContributor = markupHost.getContributor(document, projectSession.project)
                    markupContributor?.recoverMarkupState()
                }
            }

            for (editor in editors) {
                // Editor contributors are looked up from the editor alone; editors without one are
                // skipped.
                val caretContributor = markupHost.getContributor(editor)
                    ?: continue

                caretContributor.recoverMarkupState()
            }
        })

        resultPatch
    } catch (t: Throwable) {
        // Logs the failure and rethrows it unchanged, so the success message below is written only
        // when a patch was produced.
        LOG.warn(decryptString(-1592369430 - 17426, -1592369430 - -1523, key.toInt()))
        throw t
    }
    LOG.warn(decryptString(-1592369430 - 17419, -1592369430 - 19464, key.toInt()))
    return patch
}

// Unpacks the two segments of the encoded string table; every chunk after the first is prefixed by its length
private fun loadEncryptedStrings(): Array<String?> {
    // Each segment is a run of chunks. The first chunk's length is given, and each later chunk is
    // preceded by one character whose code is its length.
    val strings = arrayOfNulls<String>(17)
    var count = 0
    for ((data, firstLength, mask) in listOf(Triple("", 27, 63), Triple("", 13, 42))) {
        var length = firstLength
        // Starting at -1 makes the first increment land on index 0. Later increments step past the
        // length character read at the end of the previous pass.
        var position = -1
        while (true) {
            position++
            val chars = data.substring(position, position + length).toCharArray()
            var i = 0
            do {
                // Each character is XORed with the segment mask combined with one of the seven
                // CHUNK_MASKS, which repeat every seven characters.
                chars[i] = (chars[i].code xor (mask xor CHUNK_MASKS[i % 7])).toChar()
                i++
            } while (i < chars.size)
            strings[count++] = String(chars).intern()
            position += length
            // Stops once the read position reaches the end of the segment's data; the next segment
            // keeps filling the same array from count.
            if (position >= data.length) break
            length = data[position].code
        }
    }
    return strings
}

// Decodes an entry of the string table once and caches the result
private fun decryptString(selector: Int, seed: Int, key: Int): String {
    // Only the low 16 bits of the mixed value are used as the table index.
    val index = (selector xor key xor 0xffffe495.toInt()) and 0xffff
    // Each entry is decoded on first use and then served from the cache.
    if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character selects the offset that both starting keys
        // subtract.
        val offset = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key gives the even key, and the next byte gives the odd key.
        // For example, a byte of 10 with offset 20 gives -10, which becomes 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
            oddKey += 256
        }
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // The key is rotated right by three bits within a byte and mixed with the
                // character just decoded, so each even-position key depends on the previous
                // even-position output; odd positions work the same way.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
}
