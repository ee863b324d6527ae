// Stand-in for the signature library (not rebuilt): runs a block engine over signature blocks.
package com.jetbrains.security.signature.impl.crypto.core.signers

import com.jetbrains.security.signature.impl.crypto.core.engines.BlockEngine

class HandshakeChannel(val engine: BlockEngine, val key: Long)
