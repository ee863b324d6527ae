package com.intellij.platform.split.connection.settings

import com.intellij.platform.split.connection.network.quic.StunTurnUrl

/** The STUN and TURN servers a peer-to-peer connection may use. */
class NetworkSettings(val stunTurnServers: List<StunTurnUrl>)
