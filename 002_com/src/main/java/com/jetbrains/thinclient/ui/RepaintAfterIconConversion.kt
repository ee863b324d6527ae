/*
 * Asks the icon converter service to repaint everything, suspending meanwhile.
 */
package com.jetbrains.thinclient.ui

private class RepaintAfterIconConversion(private val service: FrontendImageIconConverterService) {

  suspend fun repaint() {
    service.repaintEverything()
  }
}
