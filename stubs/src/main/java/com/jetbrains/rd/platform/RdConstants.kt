// Stand-in for the rd platform (not rebuilt): shared constants.
package com.jetbrains.rd.platform

object RdConstants {
  /** Characters a user name shown to others may not hold: control characters and markup. */
  val notAllowedNameCharactersRegex = Regex("[\\p{Cntrl}<>&\"]")
}
