/*
 * Holds one shared platform logger, created with LicenseData's class as its category.
 */
package com.intellij.cwm.connection

import com.intellij.openapi.diagnostic.Logger

object ConnectionLog {
    val logger: Logger = Logger.getInstance(LicenseData::class.java)
}
