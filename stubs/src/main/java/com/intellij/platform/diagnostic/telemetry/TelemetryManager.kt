// Stand-in for the host IDE's API (not rebuilt): tracers of the host's telemetry (the OpenTelemetry API's, exporting nothing here).
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.Tracer

/** A named telemetry scope. */
open class Scope(val name: String, val parent: Scope? = null)

interface TelemetryManager {
  companion object {
    @JvmStatic fun getTracer(scope: Scope): Tracer = GlobalOpenTelemetry.getTracer(scope.name)
  }
}
