/*
 * Holds per project what a shared session needs: the address the host listens on, a future for the
 * join URL, and the connect step. setServer fills in the address and URL first and then runs the
 * socket handler's step on the calling thread. connect moves a SessionState through its stages and
 * ties the handler's close to the lifetimes. The companion object keeps the labels array shared
 * across the process.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.session.config.NetworkContext
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.settings.NetworkSettings
import com.jetbrains.codeWithMe.session.SessionFactory
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.platform.util.lifetime
import kotlinx.coroutines.runBlocking
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** A project's shared-session endpoint: the server it listens on, the join URL once known, and the connect step behind the licence guard. */
class ActionState(private val project: Project) {
  /**
   * CompletableFuture.complete has no effect once the future is done, so a second setServer
   * changes server but leaves the first URL in place.
   */
  private val url = CompletableFuture<URI>()
  @Volatile var server: InetSocketAddress? = null
    private set

  /** Listens on [host]:[port]; the join URL is the direct link to it. Then the direct socket's connect step runs for the address. */
  fun setServer(host: String, port: Int) {
    // createUnresolved does no name lookup, so setServer never blocks on DNS.
    val address = InetSocketAddress.createUnresolved(host, port)
    server = address
    url.complete(URI("tcp", null, host, port, null, null, null))
    // runBlocking keeps the caller waiting until the handler's step returns.
    runBlocking { SocketAddressHandler()(project.lifetime, address) }
  }

  fun urlFuture(): CompletionStage<URI> = url

  /** Serves a connection to [serverAddress] relayed by [turnClient]; the handler lives while both lifetimes do. */
  fun connect(lifetime: Lifetime, serverAddress: InetSocketAddress, lifetimeDef: LifetimeDefinition, sessionState: SessionState,
              configSource: String, factory: HandlerFactory, networkContext: NetworkContext, turnClient: TurnClient?,
              sessionFactory: SessionFactory, networkSettings: NetworkSettings, socketWrapper: DatagramSocketWrapper?) {
    sessionState.serverAddress = serverAddress
    sessionState.configSource = configSource
    // CONNECTING is set before the factory runs, so if create throws, the stage stays CONNECTING.
    sessionState.stage = SessionState.Stage.CONNECTING
    val handler = factory.create(serverAddress, sessionState)
    sessionState.stage = SessionState.Stage.CONNECTED
    // When the outer lifetime ends, it ends lifetimeDef too, which runs the close below; ending
    // lifetimeDef alone closes the handler but leaves the outer lifetime running.
    lifetime.onTermination { lifetimeDef.terminate() }
    lifetimeDef.onTermination { handler.close(); sessionState.stage = SessionState.Stage.CLOSED }
  }

  companion object {
    @Volatile private var labels: Array<String?>? = null

    @JvmStatic fun getInstance(project: Project): ActionState = project.service<ActionState>()
    @JvmStatic fun setLabels(value: Array<String?>) { labels = value }
    @JvmStatic fun getLabels(): Array<String?>? = labels
  }
}
