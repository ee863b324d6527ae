/*
 * Support pieces for the connection-config widget. A service decides availability from a registry
 * flag and lists tabs from an extension point, and a message-bus topic carries on/off changes. The
 * file also holds ping kinds with localized descriptions, a helper that halves a delay, and a loop
 * that stalls the UI thread. Small closures feed transport speed into the widget model and route
 * text-box validation to the tab's whole-number rule.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.intellij.util.messages.Topic
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration

/** A tab of the connection-config widget for one side of the connection (client or host). */
interface ConnectionConfigInternalWidgetCustomizationSingleSide

/** Whether the connection-config widget may be shown and whether its settings are in force (an application service). */
class ConnectionConfigurationWidgetService {
  /**
   * Read from the registry on every access, and false when the key has no value.
   */
  val isAvailable: Boolean get() = Registry.`is`("split.connection.config.widget", false)

  /**
   * Volatile, so a change made on one thread is seen by readers on others without locking.
   */
  @Volatile
  var isEnabled: Boolean = false

  /** The tabs the widget shows for [project]: those registered on [TAB_EP] that are available there. */
  fun getTabs(project: Project): List<ConnectionConfigInternalWidgetCustomizationSingleSide> =
    TAB_EP.extensionList.filter { it !is ConnectionConfigInternalWidgetTab || it.isAvailable(project) }

  companion object {
    @JvmField
    val TAB_EP: ExtensionPointName<ConnectionConfigInternalWidgetCustomizationSingleSide> =
      ExtensionPointName("com.intellij.platform.split.connection.connectionConfigInternalWidgetTab")
  }
}

/** Told when the widget's settings are switched on or off. */
fun interface ConnectionConfigurationWidgetInternalListener {
  fun onStateChanged(state: Boolean)

  companion object {
    @JvmField
    val TOPIC: Topic<ConnectionConfigurationWidgetInternalListener> =
      Topic.create("connection config widget state", ConnectionConfigurationWidgetInternalListener::class.java)
  }
}

/**
 * Direct pings versus UI pings. Each has a bundle key that is resolved to text only when
 * getDescription is called.
 */
enum class PingKind(private val descriptionKey: String) {
  DIRECT("connection.config.ping.direct"),
  UI("connection.config.ping.ui");

  fun getDescription(): String = PlatformSplitBundle.message(descriptionKey)
}

/** A round-trip delay to set is split between the two directions: each side delays what it sends by half. */
internal fun Duration.toTransportDelay(): Duration = this / 2

/** Holds the Swing thread for the set delay twice a second, to try the client with a slow UI thread. */
internal class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  /**
   * Volatile, so setDelay from any thread is seen by the loop running on the UI thread.
   */
  @Volatile
  private var uiDelay: Duration = Duration.ZERO

  fun setDelay(delay: Duration) {
    uiDelay = delay
  }

  /**
   * Each call starts another loop; call it once per processor. Each pass blocks for the current
   * delay, then suspends for 500 ms. For example, a 300 ms delay blocks 300 ms out of every 800 ms
   * cycle.
   */
  fun launchUiDelaysProcessor() {
    scope.launch(Dispatchers.Main) {
      while (isActive) {
        // Read once per pass, so a concurrent setDelay cannot change the value between the check
        // and the sleep.
        val current = uiDelay
        // Uses Thread.sleep rather than delay, so the Swing thread really stays blocked. A zero
        // delay skips the sleep, and the loop ends when the scope is cancelled.
        if (current.isPositive()) Thread.sleep(current.inWholeMilliseconds)
        delay(500)
      }
    }
  }
}

/** Shows how fast the current client's transport sends. */
internal class ConnectionConfigInternalWidgetModelStartWireStatsUpdaterClosure1x1(private val model: ConnectionConfigInternalWidgetModel) :
  suspend (CoroutineScope) -> Unit {
  /**
   * Follows the current session's client id to its wire, then the connection, then the transport.
   * Any missing step leaves the text empty. For example, 2048 bytes per second shows as "2048
   * B/s".
   */
  override suspend fun invoke(scope: CoroutineScope) {
    val clientId = ClientSessionsUtil.getCurrentSession(application).clientId
    val transport = model.getWireStorage().findWire(clientId)?.connection()?.transport()
    model.transportSpeedStateProperty.set(transport?.let { "${it.bytesPerSecond()} B/s" } ?: "")
  }
}

/**
 * Delegates to the tab's whole-number rule, so ping rows validate typed text the same way as
 * config properties.
 */
internal class ConnectionConfigInternalWidgetTabCreatePingRowClosure4x1(private val tab: ConnectionConfigInternalWidgetTab) :
  (String) -> ValidationCheckResult {
  override fun invoke(value: String): ValidationCheckResult = tab.intValueTextBoxValidationRule(value)
}

/**
 * Uses the same rule as the ping rows, so a text accepted in one is accepted in the other.
 */
internal class ConnectionConfigInternalWidgetTabAddConnectionConfigPropertyClosure2x1(private val tab: ConnectionConfigInternalWidgetTab) :
  (String) -> ValidationCheckResult {
  override fun invoke(value: String): ValidationCheckResult = tab.intValueTextBoxValidationRule(value)
}
