/*
 * Declares an empty BackendSettingsController class and a logger keyed to it.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(BackendSettingsController::class.java)

class BackendSettingsController
