// Stand-in for the host IDE's API (not rebuilt): runs a block in a telemetry span (the OpenTelemetry API's tracer, exporting nothing here).
package com.intellij.platform.diagnostic.telemetry.impl

import io.opentelemetry.api.GlobalOpenTelemetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> span(name: String, action: suspend CoroutineScope.() -> T): T {
  val span = GlobalOpenTelemetry.getTracer("ide").spanBuilder(name).startSpan()
  try { return coroutineScope(action) } finally { span.end() }
}
