/*
 * Assigns each session user one colour from a fixed palette of ten, preferring a free slot so that
 * users look different from each other.
 */
package com.intellij.cwm.plugin.common.control

import java.awt.Color

/** The colours that tell the users of a session apart; a user gets a bucket, an index into [USER_COLORS]. */
object CodeWithMeColors {
  val USER_COLORS: List<Color> = listOf(
    Color(0x2F80ED), Color(0xEB5757), Color(0x27AE60), Color(0xF2994A), Color(0x9B51E0),
    Color(0x00A3A3), Color(0xD6336C), Color(0x8D6E63), Color(0x5C6BC0), Color(0x7CB342),
  )

  /** The bucket the name hashes to, or the next free one after it; when all are taken, the hashed one. */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: Collection<Int>): Int {
    // floorMod keeps the start in 0..9 even when the hash is negative. For example, a start of 7
    // with buckets 7 and 8 taken probes 7, 8 and 9 and returns 9; with all ten buckets taken it
    // returns 7.
    val start = Math.floorMod(userName.hashCode(), USER_COLORS.size)
    return (USER_COLORS.indices).map { (start + it) % USER_COLORS.size }.firstOrNull { it !in occupiedBuckets } ?: start
  }

  /**
   * Wraps any int into the palette, so bucket 12 gives colour 2 and bucket -1 gives colour 9.
   */
  fun colorOf(bucket: Int): Color = USER_COLORS[Math.floorMod(bucket, USER_COLORS.size)]
}
