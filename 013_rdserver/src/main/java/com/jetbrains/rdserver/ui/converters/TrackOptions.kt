package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession

/** For whom ([session]) and where ([conversionContext]) a Swing component is converted to a client control and kept in step with it. */
class TrackOptions(val session: ClientAppSession, val conversionContext: BeConversionContext = BeConversionContext.DEFAULT)
