/*
 * Declares the two entry points of font metrics reporting for remote control sessions, and a
 * logger shared within the module.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/**
 * Internal and top-level, so every file of the module logs under this interface's name.
 */
internal val logger: Logger = Logger.getInstance(ThinClientFontMetricsReporterBase::class.java)

/** Reports the client's font metrics to the host of an unattended session, so the host lays text out as the client draws it. */
interface ThinClientFontMetricsReporterBase {
  /** Sends the metrics now and again whenever fonts, hints or screens change, while [lifetime] lasts. */
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** The host drew text whose width didn't match: send the metrics of the font [g] draws with, if not sent yet. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
