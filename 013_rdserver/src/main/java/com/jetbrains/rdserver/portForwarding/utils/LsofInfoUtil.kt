/*
 * Finds the IDs of processes that hold a given port on Linux by running an external command and
 * parsing its output. getPidsUsingPort checks the platform, then calls isLsofAvailable, then
 * builds the command from a decoded prefix plus the port and runs it through getOutputInOneMinute
 * on the IO dispatcher. Log texts, the command prefix and the parsing patterns all come from
 * decrypt, which decodes entries from a table filled once at object init and caches the results. A
 * wrong platform, a failed availability check or a timeout reaches the caller as null rather than
 * as an empty list.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.util.SystemInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import java.io.IOException
import java.util.concurrent.TimeUnit

@ApiStatus.Internal
@ApiStatus.Experimental

object LsofInfoUtil {

    // Per-position keys used when unpacking the packed string chunks
    private val chunkKeys: IntArray = intArrayOf(92, 69, 6, 94, 20, 33, 92)

    // Start key for a string, chosen by the low byte of its first character
    private val stringKeyTable: IntArray = intArrayOf(
        128, 199, 200, 146, 206, 62, 113, 18, 131, 103,
        122, 85, 84, 41, 71, 73, 99, 253, 173, 158,
        119, 117, 156, 76, 47, 213, 118, 67, 79, 59,
        3, 91, 114, 93, 207, 247, 16, 63, 249, 168,
        232, 210, 77, 195, 150, 188, 104, 39, 49, 250,
        83, 129, 152, 237, 82, 216, 244, 11, 251, 97,
        4, 211, 134, 44, 38, 229, 102, 174, 8, 66,
        101, 167, 165, 28, 220, 64, 191, 78, 241, 24,
        181, 190, 7, 164, 124, 197, 43, 50, 176, 218,
        185, 61, 55, 19, 109, 243, 17, 46, 219, 48,
        148, 57, 51, 212, 140, 209, 227, 230, 81, 240,
        29, 246, 22, 135, 5, 12, 60, 74, 194, 189,
        69, 238, 72, 95, 138, 222, 2, 6, 120, 54,
        184, 27, 170, 111, 245, 153, 75, 89, 224, 100,
        221, 52, 108, 234, 15, 223, 214, 68, 130, 143,
        37, 98, 88, 178, 26, 186, 87, 137, 175, 25,
        70, 36, 107, 121, 228, 147, 53, 157, 31, 160,
        169, 161, 202, 193, 236, 58, 80, 105, 239, 172,
        21, 90, 149, 14, 110, 163, 13, 94, 204, 151,
        242, 123, 116, 155, 255, 142, 86, 208, 154, 34,
        235, 126, 225, 233, 65, 35, 226, 23, 144, 177,
        187, 136, 196, 9, 92, 42, 183, 179, 231, 252,
        248, 45, 180, 171, 96, 159, 0, 145, 166, 139,
        112, 20, 40, 182, 201, 106, 203, 215, 30, 162,
        133, 1, 125, 141, 198, 56, 127, 115, 10, 205,
        217, 32, 192, 132, 254, 33
    )

    /**
     * Holds the packed entries, addressed by the index that decrypt computes.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Has the same size as encryptedStrings; a slot stays null until decrypt first decodes that
     * entry.
     */
    private val decryptedStrings: Array<String?>

    init {
        // The second unpackStrings call starts writing at the count the first call returned, so
        // the two batches fill the 22 slots one after the other.
        val strings = arrayOfNulls<String>(22)
        val count = unpackStrings("", 16, 116, strings, 0)
        unpackStrings("", 3, 40, strings, count)
        encryptedStrings = strings
        decryptedStrings = arrayOfNulls(22)
    }

    // Splits a packed text into length-prefixed chunks and unmasks each one
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
        var count = start
        var length = firstLength
        // Starts at -1 so that the first increment lands on 0; later increments step past the
        // length character that precedes each following chunk.
        var offset = -1
        while (true) {
            offset++
            val chars = packed.substring(offset, offset + length).toCharArray()
            for (index in chars.indices) {
                // The mask is key xor chunkKeys[index % 7], so the per-position part repeats every
                // seven characters within a chunk.
                chars[index] = (chars[index].code xor (key xor chunkKeys[index % 7])).toChar()
            }
            target[count++] = String(chars).intern()
            offset += length
            if (offset >= packed.length) {
                return count
            }
            // The character just after a chunk is not text: its code gives the length of the next
            // chunk.
            length = packed[offset].code
        }
    }

    // Decodes one of the packed string constants on first use and caches it
    private fun decrypt(id: Int, key: Int, seed: Int): String {
        // The 16-bit mask keeps the result non-negative, but it must also fall within the 22 slots
        // or the array access throws.
        val index = (id xor seed xor 0xfffffd9d.toInt()) and 0xffff
        if (decryptedStrings[index] == null) {
            val chars = encryptedStrings[index]!!.toCharArray()
            val startKey = stringKeyTable[chars[0].code and 0xff]
            val mixed = key xor seed
            // Subtracting startKey and adding 256 on underflow keeps the key in 0..255; for
            // example, 200 - 210 = -10 becomes 246.
            var evenKey = (mixed and 0xff) - startKey
            if (evenKey < 0) {
                evenKey += 256
            }
            // The odd-position key comes from the second byte of key xor seed, taken the same way
            // as the even key.
            var oddKey = ((mixed and 0xffff) ushr 8) - startKey
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Rotates the 8-bit key right by three and mixes in the decoded character, so
                    // each character depends on all earlier characters at positions of the same
                    // parity.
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

    suspend fun getPidsUsingPort(port: Int): List<Int>? {
        if (!SystemInfo.isLinux) {
            thisLogger().info(decrypt(1444845039, 1444867544, -1444845450))
            return null
        }

        val lsofIsAvailable: Boolean = isLsofAvailable()
        if (!lsofIsAvailable) {
            thisLogger().info(decrypt(1444845038, 1444855093, -1444845450))
            return null
        }

        val lsofCommand: String = decrypt(1444845037, -1444860812, -1444845450) + port
        // Waiting on the external process blocks, so it runs on the IO dispatcher instead of the
        // caller's.
        val lsofOutputOrNull: String? = withContext(Dispatchers.IO) {
            getOutputInOneMinute(lsofCommand)
        }
        val lsofOutput: String = lsofOutputOrNull ?: return null

        // Keeps the first purely numeric field of every matching line
        return lsofOutput
            .split("\n")
            .asSequence()
            .filter {
                it.contains(decrypt(-1776878265, 1776891316, 1776877768))
            }
            .map {
                // Every line that passes the filter must hold at least one all-digit field, or
                // first throws NoSuchElementException.
                it.split(Regex(decrypt(1243594549, 1243588673, -1243594052)))
                    .first { part ->
                        part.isNotEmpty() && part.all { c ->
                            c.isDigit()
                        }
                    }
            }
            .map {
                it.trim()
            }
            .filter {
                it.isNotBlank()
            }
            .mapNotNull {
                // Digit strings too large for an Int, such as 99999999999, are dropped here rather
                // than failing.
                it.toIntOrNull()
            }
            .toList()
    }

    private suspend fun isLsofAvailable(): Boolean {
        val runtime: Runtime = Runtime.getRuntime()
        // An IOException counts as exit value 1, so only a clean exit of 0 marks the tool as
        // available.
        val lsofExitValue: Int = try {
            withContext(Dispatchers.IO) {
                runtime.lsofExitValue()
            }
        } catch (e: IOException) {
            thisLogger().warn(decrypt(-1474340958, 1474338993, 1474341438), e)
            1
        }

        return lsofExitValue == 0
    }

    internal fun getOutputInOneMinute(command: String)  = getOutputInNSeconds(command, 60)

    private fun getOutputInNSeconds(command: String, seconds: Long): String? {
        // Runtime.exec with a single string splits the command on whitespace, so arguments cannot
        // contain spaces.
        val process: Process = Runtime.getRuntime().exec(command)
        val hasFinishedOnTime: Boolean = process.waitFor(seconds, TimeUnit.SECONDS)

        // On timeout the method returns null at once and reads no output.
        if (!hasFinishedOnTime) {
            thisLogger().warn(
                decrypt(2087851138, -2087866848, -2087851753) + command +
                    decrypt(2087851139, 2087871172, -2087851753) + seconds +
                    decrypt(2087851136, 2087846745, -2087851753)
            )
            return null
        }

        val exitValue: Int = process.exitValue()
        if (exitValue != 0) {
            // A non-zero exit is only logged, and stdout is still returned to the caller.
            thisLogger().warn(command + decrypt(2087851137, -2087847379, -2087851753) + exitValue)
        }

        val processOutput: String = process
            .inputStream
            .readAllBytes()
            .decodeToString()
        thisLogger().info(command + decrypt(2087851143, -2087860040, -2087851753) + processOutput)

        val processHasError: String = process
            .errorStream
            .readAllBytes()
            .decodeToString()
        // Stderr is logged with its length but does not change the result.
        thisLogger().info(
            command + decrypt(2087851141, -2087871684, -2087851753) + processHasError.length +
                decrypt(2087851162, 2087857810, -2087851753) + processHasError
        )

        return processOutput
    }
}
