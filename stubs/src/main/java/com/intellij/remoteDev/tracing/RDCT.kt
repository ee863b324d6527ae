// Stand-in for the host IDE's API (not rebuilt): the remote-development telemetry scope.
package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

@JvmField val RDCT = Scope("rdct")
