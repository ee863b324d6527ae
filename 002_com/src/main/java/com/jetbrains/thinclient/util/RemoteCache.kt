/*
 * Provides a byte-array key/value cache whose storage lives behind RemoteManagedCacheApi, keyed by
 * a cache name plus the project's id. Construction immediately launches an async call that creates
 * the remote cache and yields its existing entries. Every read or write suspends until that call
 * has finished. A private string table is unmasked lazily by decodeString; the results are
 * memoised in decodedStrings, and decodeString builds part of the cache id.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

class RemoteCache(
  cacheName: String,
  serDeVersion: Int,
  coroutineScope: CoroutineScope,
  project: Project,
) : ManagedCache<ByteArray, ByteArray> {
  /**
   * The id joins the given cache name with a decoded table entry, so caches with the same name in
   * different projects get distinct ids.
   */
  private val cacheId: CacheId = CacheId("$cacheName" + decodeString(545120130 - 10941, (-545120130 - -21762), 137637067067771.toInt()), project.projectId())
  /**
   * Started eagerly in the caller's scope, so creating the remote cache does not wait for first
   * use; cancelling that scope cancels the creation.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(
      cacheId,
      RemoteManagedCacheBuildParams(
        serDeVersion,
      ),
    )
  }

  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
    // await rethrows any failure from creating the cache; the other operations only join and then
    // call the API regardless.
    return remoteContentDeferred.await()
  }

  /**
   * join waits for completion, whether normal or failed, without returning the flow or throwing
   * its failure.
   */
  private suspend fun ensureReadyForWork() {
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    // Removal is expressed as storing a null value for the key.
    RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }
}

// Decodes one entry of the string table on first use and caches the result.
private fun decodeString(slot: Int, keyBits: Int, seed: Int): String {
  // The slot index is ((slot xor seed) xor 9661) masked to 16 bits, and the same index is used for
  // the cache lookup, the source lookup and the store.
  return decodedStrings[(slot xor seed) xor 9661 and 65535] ?: run {
    val chars = encodedStrings[(slot xor seed) xor 9661 and 65535]!!.toCharArray()
    // The first character's low byte picks a shift from keyShifts that is subtracted from both
    // starting keys.
    val shift = keyShifts[chars[0].code and 255]
    val mixedKey = keyBits xor seed
    var evenKey = (mixedKey and 255) - shift
    // Wraps into 0..255; for example, a low byte of 10 with a shift of 20 gives -10, which becomes
    // 246.
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = (mixedKey and 65535).ushr(8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions use separate key streams seeded from the low and high bytes of
    // mixedKey.
    for ((index, char) in chars.withIndex()) {
      if (index % 2 == 0) {
        chars[index] = (char.code xor evenKey).toChar()
        // Each next key is the old key rotated within 8 bits, xored with the just-decoded
        // character and masked to 0..255; key 0x01 rotates to 0x20.
        evenKey = (evenKey.ushr(3) or (evenKey shl 5)) xor chars[index].code and 0xFF
      }
      else {
        chars[index] = (char.code xor oddKey).toChar()
        oddKey = (oddKey.ushr(3) or (oddKey shl 5)) xor chars[index].code and 0xFF
      }
    }
    (String(chars).intern()).also { decodedStrings[(slot xor seed) xor 9661 and 65535] = it }
  }
}

private val chunkKeys = intArrayOf(0x31, 0x44, 0x13, 0x22, 0x14, 0x11, 0x27)

// Splits each length-prefixed blob into chunks and unmasks every chunk with its seed.
private val encodedStrings: Array<String?> = run {
  val strings = arrayOfNulls<String>(6)
  var count = 0
  // Each triple holds a blob, the length of its first chunk and that blob's xor seed.
  for ((blob, firstLength, seed) in listOf(Triple("", 9, 127), Triple("", 47, 43))) {
    var length = firstLength
    var offset = -1
    while (true) {
      // After the first chunk this skips the character that holds the next chunk's length.
      offset++
      val chars = blob.substring(offset, offset + length).toCharArray()
      for (index in chars.indices) {
        // Character i of a chunk is xored with the seed combined with chunkKeys[i % 7]; index 8,
        // for example, uses chunkKeys[1].
        chars[index] = (chars[index].code xor (seed xor chunkKeys[index % 7])).toChar()
      }
      strings[count++] = String(chars).intern()
      offset += length
      if (offset >= blob.length) {
        break
      }
      length = blob[offset].code
    }
  }
  strings
}

/**
 * Has one slot per table entry and starts empty; decodeString fills a slot the first time it is
 * asked for it.
 */
private val decodedStrings = arrayOfNulls<String>(encodedStrings.size)

private val keyShifts =
  intArrayOf(
    0xC9, 0x05, 0x21, 0x4A, 0x1D, 0xD2, 0xEF, 0x12,
    0x7D, 0x34, 0xF9, 0x53, 0xAF, 0xDC, 0x5F, 0x4B,
    0x81, 0x6A, 0xD7, 0xA8, 0xB0, 0x1C, 0x2B, 0x8B,
    0xEC, 0xC0, 0x57, 0xDB, 0x82, 0xDE, 0xFA, 0x6B,
    0x95, 0x5D, 0x97, 0xCD, 0xF2, 0x7C, 0x3F, 0xAC,
    0xBB, 0x3C, 0x11, 0xA0, 0x1F, 0xE6, 0x5B, 0xBE,
    0x00, 0xC6, 0xE1, 0x07, 0x99, 0x09, 0xB2, 0xC4,
    0x9C, 0x8E, 0xDD, 0xF7, 0x76, 0x59, 0xCB, 0x2F,
    0x06, 0x91, 0x37, 0x38, 0x22, 0x28, 0xAA, 0x15,
    0x49, 0xA2, 0xE2, 0x7F, 0x19, 0x92, 0xBC, 0xE0,
    0x1E, 0x52, 0x7A, 0x62, 0x0C, 0x20, 0x8D, 0xE5,
    0x72, 0x96, 0x74, 0xCF, 0x9F, 0x5C, 0xB3, 0xD0,
    0xA5, 0x54, 0xC8, 0xA9, 0x5A, 0xBF, 0xEA, 0x9B,
    0xC2, 0x80, 0x31, 0x4F, 0x26, 0x6E, 0xF0, 0x56,
    0x39, 0xF6, 0x69, 0x3B, 0x1B, 0xCA, 0x25, 0x68,
    0x63, 0x8A, 0x75, 0x58, 0x70, 0x04, 0x67, 0xD3,
    0x45, 0x03, 0x65, 0x30, 0x90, 0x16, 0xED, 0x84,
    0x7B, 0x60, 0x43, 0xB7, 0x2D, 0x18, 0x89, 0xEB,
    0xE3, 0xFB, 0xEE, 0x48, 0xA4, 0x3A, 0x79, 0x01,
    0xB8, 0x23, 0xFE, 0x9D, 0x4C, 0x55, 0x66, 0x17,
    0x8F, 0xF3, 0x1A, 0x10, 0x86, 0x93, 0xF8, 0xD1,
    0x29, 0x64, 0x14, 0x2C, 0x73, 0x4D, 0xA7, 0xF5,
    0xB9, 0x24, 0x9A, 0xCC, 0xFF, 0xD6, 0x61, 0x71,
    0x02, 0xC7, 0xE4, 0xCE, 0xAD, 0x36, 0xB4, 0xD4,
    0xFC, 0x32, 0x78, 0x33, 0x08, 0xE9, 0x0B, 0x6D,
    0x98, 0x40, 0x44, 0xC1, 0xFD, 0x41, 0xB1, 0x27,
    0xE8, 0x35, 0x7E, 0xB5, 0xF4, 0xBD, 0xAB, 0xDF,
    0x83, 0x47, 0xA3, 0xDA, 0x46, 0x94, 0xF1, 0x6F,
    0xAE, 0xD9, 0x0F, 0xD8, 0x42, 0xB6, 0x2A, 0x3E,
    0x3D, 0x0A, 0x5E, 0x8C, 0xA1, 0x88, 0x87, 0xD5,
    0xC3, 0x51, 0xA6, 0x50, 0x85, 0x13, 0x9E, 0x6C,
    0x77, 0xC5, 0x0D, 0xBA, 0xE7, 0x4E, 0x2E, 0x0E,
  )
