/*
 * Reads the switch on each call. Only the value "true", in any case, disables the check.
 */
package com.jetbrains.rdserver.actions.timestamps

/** The timestamp of the project state; checking it can be turned off with the system property `rdct.projectTimestamp.disabled`. */
internal object ProjectTimestamp {
  fun isDisabled(): Boolean = java.lang.Boolean.getBoolean("rdct.projectTimestamp.disabled")
}
