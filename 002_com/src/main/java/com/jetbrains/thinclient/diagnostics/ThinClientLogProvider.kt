/*
 * Builds the extra log entries attached to a log upload. It finds the directory that holds
 * per-session log folders, fetches the host's fingerprints for the given project, and sorts each
 * session folder by whether its sessions file shares a fingerprint with the host. The folder-name
 * pattern and the entry titles come from a small string table, which the companion's init fills
 * and decryptString decodes and caches on first use. hasMatchingFp decides the split, and any
 * exception during collection is logged and yields an empty list.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import java.nio.file.Path
import kotlin.io.path.name

/**
 * Apart from the companion's shared string cache, nothing is kept between calls, so each call
 * recomputes directories and fingerprints.
 */
@Suppress("DialogTitleCapitalization", "HardCodedStringLiteral")
class ThinClientLogProvider : LogProvider {
  companion object {
    const val GET_FINGERPRINTS_TIMEOUT = 10

    // Per-position masks applied while unpacking the packed string table
    private val UNPACK_MASKS = intArrayOf(5, 11, 27, 69, 122, 74, 117)

    // Substitution table selected by the first character of a packed string
    private val SHIFT_TABLE = intArrayOf(
      217, 199, 134, 60, 198, 5, 50, 141, 26, 135,
      19, 158, 36, 186, 107, 193, 68, 22, 228, 207,
      148, 37, 91, 31, 99, 125, 117, 211, 100, 170,
      180, 86, 231, 194, 61, 110, 49, 205, 4, 126,
      224, 176, 159, 97, 93, 2, 23, 72, 123, 241,
      201, 122, 253, 77, 119, 3, 179, 10, 142, 252,
      73, 64, 108, 58, 128, 181, 172, 208, 102, 44,
      219, 144, 183, 223, 255, 1, 155, 79, 95, 251,
      89, 166, 227, 9, 51, 90, 165, 92, 249, 156,
      96, 38, 30, 78, 29, 82, 48, 52, 178, 250,
      196, 33, 67, 243, 140, 0, 222, 188, 87, 56,
      197, 246, 185, 237, 220, 81, 46, 164, 113, 163,
      213, 225, 74, 191, 136, 153, 160, 234, 190, 42,
      98, 7, 88, 162, 139, 84, 14, 39, 157, 20,
      12, 169, 11, 175, 111, 184, 15, 145, 34, 112,
      85, 63, 114, 105, 209, 129, 189, 133, 83, 47,
      40, 242, 235, 202, 204, 143, 239, 138, 216, 25,
      118, 149, 62, 41, 127, 151, 236, 146, 226, 212,
      32, 248, 65, 215, 154, 35, 27, 71, 8, 94,
      233, 174, 171, 115, 173, 17, 192, 245, 6, 109,
      206, 152, 182, 221, 200, 13, 147, 229, 21, 103,
      177, 240, 124, 131, 232, 76, 254, 80, 218, 203,
      43, 59, 18, 70, 45, 168, 137, 130, 150, 187,
      53, 161, 104, 28, 66, 57, 120, 106, 16, 55,
      167, 69, 238, 210, 230, 214, 24, 244, 116, 54,
      121, 247, 195, 132, 75, 101
    )

    /**
     * Holds the unpacked entries. decryptString reads them by slot and fills the parallel
     * decryptedStrings cache of the same size, so a slot outside 0..4 fails with an index error.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(5)
      // The returned index is passed as start to the second call, so its entries follow the first
      // call's without overwriting them.
      val unpacked = unpackStrings("", '5'.code, 65, strings, 0)
      unpackStrings("", 5, 57, strings, unpacked)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(5)
    }

    // Splits a length-prefixed blob into entries of the string table, returns the next free index
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var position = 0
      var length = firstLength
      while (true) {
        // Each entry's characters are XORed with the key and with a mask that cycles through the
        // seven UNPACK_MASKS, restarting at mask 0 for every entry.
        val chars = blob.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor UNPACK_MASKS[i % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        position += length
        if (position >= blob.length) break
        // After the first entry, each length is the char code of the character just before that
        // entry, and that character is then skipped.
        length = blob[position].code
        position++
      }
      return index
    }

    // Lazily decodes and caches an entry of the string table
    private fun decryptString(first: Int, second: Int, seed: Int): String {
      // The slot depends only on first and seed, so calls with the same pair share one cache
      // entry; second only shapes the keys and is ignored once the slot is cached.
      val slot = (first xor seed xor 0x5eb) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = second xor seed
        // Takes the low byte of mixed minus shift and wraps it into 0..255: a low byte of 10 with
        // a shift of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the key right by three bits within a byte, then XORs it with the character
            // just decoded, so each even position depends on every earlier even one; key 1 rotates
            // to 32 before the XOR.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            // Odd positions keep their own key chain, which is independent of the even chain.
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  override fun getAdditionalLogFiles(project: Project?): List<LogProvider.LogsEntry> {
    val stringSeed = 70155539711543L
    val logDir = PathManager.getLogDir()
    // The same pattern identifies a session folder name and filters the subfolders scanned below.
    val idePathRegex = decryptString(1543873530 + 24546, 1543873530 + (-23264).toChar().code, stringSeed.toInt())
    val hostStateLogDirRegex = idePathRegex.toRegex()
    val ideLogDir = logDir.takeIf { logDir.name.matches(hostStateLogDirRegex) }
    // When the current log directory is itself a session folder, its parent holds all the
    // sessions; otherwise the log directory is scanned directly.
    val hostStateLogDir = if (ideLogDir != null) logDir.parent else logDir

    try {
      // Without a project, no host fingerprints are fetched and hostFingerprints stays null.
      val hostData: FingerprintsData? = project?.let {
        runBlockingCancellable(ThinClientLogProviderGetAdditionalLogFilesFingerprintsDataClosure1x1(it))
      }
      val hostFingerprints = hostData?.fingerprints

      val logsNoMatch = mutableListOf<Path>()
      val logsWithMatch = mutableListOf<Path>()
      // If the directory cannot be listed, a single untitled entry pointing at it is returned in
      // place of the two groups.
      val files = hostStateLogDir.toFile().listFiles()
                  ?: return listOf(LogProvider.LogsEntry("", listOf(hostStateLogDir)))
      files.filter { it.isDirectory && it.name.matches(hostStateLogDirRegex) }
        .forEach { subDir ->
          val sessionsFile = subDir.resolve(FingerprintJsonManager.SESSIONS_JSON)
          var sessionsJson: List<Fingerprint> = emptyList()
          if (sessionsFile.exists()) {
            sessionsJson = FingerprintJsonManager().getFingerprints(sessionsFile.toPath(), false)
          }
          // A host list that is non-null but empty never matches, so every folder goes to the
          // unmatched group, unlike the null case below.
          val matchExists = hasMatchingFp(sessionsJson, hostFingerprints)
          if (matchExists) {
            logsWithMatch.add(subDir.toPath())
          }
          else if (hostFingerprints == null) { // No host fingerprints were collected
            // Making the latest client logs part of the subfolders WithMatch
            if (subDir.name == ideLogDir?.name) {
              // This branch can only be taken when ideLogDir is non-null, because a null name
              // never equals a folder name.
              logsWithMatch.add(subDir.toPath())
            }
            else logsNoMatch.add(subDir.toPath())
          }
          else logsNoMatch.add(subDir.toPath())
        }
      val torLogFiles = LogProvider.LogsEntry(
        decryptString(1543873530 + 24548, 1543873530 + (-26687).toChar().code, stringSeed.toInt()), logsWithMatch)
      val noMatchingLogFiles = LogProvider.LogsEntry(
        decryptString(1543873530 + 24549, -1543873530 - (-10975).toChar().code, stringSeed.toInt()), logsNoMatch)
      // Both entries are returned even when a list is empty.
      return listOf(torLogFiles, noMatchingLogFiles)
    }
    catch (e: Exception) {
      // Any failure, including one while fetching fingerprints, discards the partial results.
      LOG.error(decryptString(1543873530 + 24542, -1543873530 - (-12064).toChar().code, stringSeed.toInt()), e)
      return emptyList()
    }
  }

  /**
   * Returns true when at least one client fingerprint string appears in the host list; an empty
   * client list gives false.
   */
  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>, hostFingerprints: List<String>?): Boolean {
    if (hostFingerprints.isNullOrEmpty()) return false
    return clientFingerprints.any { hostFingerprints.contains(it.fingerprint) }
  }
}
