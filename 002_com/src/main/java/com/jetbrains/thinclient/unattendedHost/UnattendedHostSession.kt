/*
 * Binds the client to each remote-control model the host creates. Links the host sends go through
 * ViewSession, which checks the application-wide TrustedDomainsSettings before asking the user.
 * The screen list and the font metrics reporter start on the same lifetime. The companion's flag
 * is process-wide and outlives every session.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.protocol.ProtocolExtListener
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings
import kotlinx.coroutines.launch
import java.awt.GraphicsEnvironment
import java.net.URI
import java.util.concurrent.atomic.AtomicInteger

/**
 * The client's unattended-host session: its session flag, raised by the parts that initialise with it. On the host's remote-control
 * model it opens the links the host sends (asking first), publishes the client's screens and starts the font metrics reporter.
 */
class UnattendedHostSession : ProtocolExtListener<RemoteControlSession>(RemoteControlSession::class) {
  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: RemoteControlSession) {
    // The settings are an application service, so a domain trusted in one session counts in every
    // other.
    val viewSession = ViewSession(service<TrustedDomainsSettings>())
    model.showUrl.advise(lifetime) { viewSession.doShowUrlConfirmation(it) }
    updateGraphicsDevices(lifetime, model)
    service<ThinClientFontMetricsReporterBase>().initialize(lifetime, model)
  }

  /** Publishes the client's screens (none when headless) to the session. */
  fun updateGraphicsDevices(lifetime: Lifetime, model: RemoteControlSession) {
    // Each screen is sent with its ID string and the bounds of its default configuration, in
    // desktop coordinates.
    val devices = if (GraphicsEnvironment.isHeadless()) emptyList()
    else GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { device ->
      device.defaultConfiguration.bounds.let { RemoteGraphicsDeviceModel(device.iDstring, it.x, it.y, it.width, it.height) }
    }
    // The screen list is built on the calling thread; only the launched block runs in the
    // lifetime's coroutine scope.
    lifetime.coroutineScope.launch(block = UnattendedHostSessionUpdateGraphicsDevicesClosure2(model, devices))
  }

  /** The host's view on this client: opens the links the host sends. */
  class ViewSession(private val trustedDomainsSettings: TrustedDomainsSettings) {
    /** Opens [url] when its domain is trusted or the user confirms it ("don't ask again" trusts the domain); tells whether it opened. */
    fun doShowUrlConfirmation(url: String): Boolean {
      // A malformed link throws inside runCatching, and a link with no host part gives null; both
      // return false without opening anything.
      val domain = runCatching { URI(url).host }.getOrNull() ?: return false
      // The || short-circuits, so a trusted domain skips the dialog entirely.
      val userConfirmed = trustedDomainsSettings.isTrusted(domain) ||
        Messages.showYesNoDialog(null, url, domain, null,
                                 UnattendedHostSessionViewSessionDoShowUrlConfirmationUserConfirmedClosure1x1(domain, trustedDomainsSettings)) == Messages.YES
      if (userConfirmed) BrowserUtil.browse(url)
      return userConfirmed
    }
  }

  companion object {
    /**
     * Reads 0 until updateFlag runs; because it is atomic, a value set on any thread is seen by
     * all.
     */
    private val flag = AtomicInteger()
    @JvmStatic fun currentFlag(): Int = flag.get()
    @JvmStatic fun updateFlag(value: Int) = flag.set(value)
  }
}
