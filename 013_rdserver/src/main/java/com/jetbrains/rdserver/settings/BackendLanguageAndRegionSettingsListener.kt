/*
 * Holds the latest locale and region passed to handleChange, logging each update.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(BackendLanguageAndRegionSettingsListener::class.java)

/** Keeps the language and region the client's frontend reports. */
class BackendLanguageAndRegionSettingsListener {
  @Volatile var locale: String? = null; private set
  @Volatile var region: String? = null; private set

  fun handleChange(locale: String, region: String) {
    logger.info("Frontend language/region: $locale/$region")
    // The two volatile writes are separate, so a concurrent reader can see the new locale with the
    // old region.
    this.locale = locale
    this.region = region
  }
}
