/*
 * Sends lifecycle events as JSON POSTs to one endpoint. Both report methods funnel into post,
 * which adds the event name and session id to their fields. It drops null fields and runs the
 * blocking send on the IO dispatcher. Any non-2xx answer becomes an IOException, which the caller
 * has to handle.
 */
package com.intellij.cwm.core.telemetry

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration

/** Tells the lobby's telemetry endpoint that a guest connected to or disconnected from a session; a failed report throws. */
class TelemetryClient(private val endpoint: URI, private val sessionId: String) {
  /**
   * One HTTP client per instance with a 10-second connect limit; each request adds its own
   * 30-second limit on top.
   */
  private val http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build()

  suspend fun reportConnected(transport: String, clientInstallId: String, clientMoniker: String?, userSubject: String?) =
    post("connected", mapOf("transport" to transport, "clientInstallId" to clientInstallId, "clientMoniker" to clientMoniker,
                            "userSubject" to userSubject))

  suspend fun reportDisconnected(transport: String, durationMs: Long, reason: String, clientInstallId: String, clientMoniker: String?,
                                 userSubject: String?) =
    post("disconnected", mapOf("transport" to transport, "durationMs" to durationMs, "reason" to reason, "clientInstallId" to clientInstallId,
                               "clientMoniker" to clientMoniker, "userSubject" to userSubject))

  private suspend fun post(event: String, fields: Map<String, Any?>) = withContext(Dispatchers.IO) {
    // In the Map plus, later keys win, and null values are dropped. For example,
    // reportConnected("socket", "id", null, null) sends
    // {"event":"connected","sessionId":…,"transport":"socket","clientInstallId":"id"}.
    val body = Gson().toJson(mapOf("event" to event, "sessionId" to sessionId) + fields.filterValues { it != null })
    val request = HttpRequest.newBuilder(endpoint).timeout(Duration.ofSeconds(30)).header("Content-Type", "application/json")
      .POST(HttpRequest.BodyPublishers.ofString(body)).build()
    // The response body is thrown away; only the status code counts.
    val response = http.send(request, HttpResponse.BodyHandlers.discarding())
    // For example, a 503 throws, while 204 returns normally.
    if (response.statusCode() !in 200..299) throw IOException("Telemetry $event report failed: HTTP ${response.statusCode()}")
  }
}
