/*
 * Reads the product codes from a system property on every call and reduces the licence check to
 * one nullable label.
 */
package com.intellij.cwm.connection

/**
 * The licence facts the connect steps check: the product codes to look licences up by (-Dcwm.license.products, comma-separated),
 * the key list (none in this build) and the guard's verdict.
 */
object LicenseData {
  const val UNLICENSED = "unlicensed"

  /**
   * For example, " A, ,B" gives [A, B], and an unset property gives an empty list.
   */
  fun licenseNames(): List<String> =
    System.getProperty("cwm.license.products", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }

  /** Known licence keys that replace the facade's check; this build ships none. */
  fun keys(): Array<String>? = null

  /** Null when a valid licence lets the connect steps go on, else the label that stops them (also when the check itself fails). */
  fun guardFlags(): String? = try {
    if (LicenseValidator.isLicenseValid()) null else UNLICENSED
  }
  catch (e: Throwable) {
    // Any exception from the validator is logged and answered the same way as an invalid licence.
    ConnectionLog.logger.warn("Licence check failed: ${e.message}")
    UNLICENSED
  }
}
