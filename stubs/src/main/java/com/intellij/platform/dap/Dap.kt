// Stand-in for the host IDE's API (not rebuilt): the platform's Debug Adapter Protocol client, speaking the protocol through lsp4j's debug module.
package com.intellij.platform.dap

import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import org.eclipse.lsp4j.debug.Capabilities
import org.eclipse.lsp4j.debug.Variable
import org.eclipse.lsp4j.debug.services.IDebugProtocolClient
import org.eclipse.lsp4j.debug.services.IDebugProtocolServer
import org.eclipse.lsp4j.jsonrpc.debug.DebugLauncher
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

/** Names one debug adapter. */
open class DebugAdapterId(val id: String, val presentableName: String) {
  override fun toString(): String = id
}

/** The request that starts debugging once the adapter is initialized. */
enum class DapStartRequest(val command: String) { LAUNCH("launch"), ATTACH("attach") }

/** A variable (or an evaluation result) as the adapter reports it. */
class DapVariable(val name: String, val value: String, val type: String, val variablesReference: Int, val evaluateName: String?, val isLazy: Boolean = false) {
  constructor(v: Variable) : this(v.name, v.value ?: "", v.type ?: "", v.variablesReference, v.evaluateName, v.presentationHint?.lazy == true)
}

/** What a submitted command runs with. */
interface CommandScope {
  val server: IDebugProtocolServer
}

/** Runs commands against the adapter's server. */
class DapCommandProcessor(override val server: IDebugProtocolServer) : CommandScope

/** Runs [command] with the adapter's server and returns its result. */
suspend fun <T> DapCommandProcessor.submitCommandAndJoin(command: suspend CommandScope.(IDebugProtocolServer) -> T): T = command(this, server)

/** The adapter's streams and how to close them (the adapter process, or the socket). */
class DapConnection(val input: InputStream, val output: OutputStream, val close: () -> Unit)

/** One connection to a debug adapter: the server proxy, its capabilities and its events. */
class DapDebugSession(val adapterId: DebugAdapterId, serverInterface: Class<out IDebugProtocolServer>, private val connection: DapConnection) {
  private val listeners = CopyOnWriteArrayList<IDebugProtocolClient>()
  private val pending = ArrayList<(IDebugProtocolServer) -> CompletableFuture<*>>()
  private var configured = false

  /** Completes on the adapter's "initialized" event. */
  val initializedEvent = CompletableFuture<Unit>()
  val closed = CompletableFuture<Unit>()
  @Volatile var capabilities: Capabilities = Capabilities()

  private val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDebugProtocolClient::class.java), InvocationHandler { proxy, method, args ->
    when (method.name) {
      "equals" -> return@InvocationHandler proxy === args?.get(0)
      "hashCode" -> return@InvocationHandler System.identityHashCode(proxy)
      "toString" -> return@InvocationHandler "DAP client of $adapterId"
    }
    if (method.name == "initialized") initializedEvent.complete(Unit)
    for (l in listeners) method.invoke(l, *(args ?: emptyArray()))
    null
  }) as IDebugProtocolClient
  private val launcher = DebugLauncher.createLauncher(client, serverInterface, connection.input, connection.output)
  val commandProcessor = DapCommandProcessor(launcher.remoteProxy)

  init {
    CompletableFuture.runAsync { runCatching { launcher.startListening().get() }; closed.complete(Unit) }
  }

  fun addListener(listener: IDebugProtocolClient) {
    listeners += listener
  }

  /** Sends a configuration request (breakpoints) now if the adapter is configured, else after its "initialized" event. */
  fun afterInitialized(request: (IDebugProtocolServer) -> CompletableFuture<*>) {
    synchronized(pending) { if (!configured) { pending += request; return } }
    request(commandProcessor.server)
  }

  /** Sends the configuration requests kept until now and waits for their answers. */
  suspend fun sendConfiguration() {
    val requests = synchronized(pending) { configured = true; pending.toList().also { pending.clear() } }
    for (r in requests) runCatching { r(commandProcessor.server).await() }
  }

  fun close() {
    runCatching { connection.close() }
  }

  private companion object {
    /** lsp4j logs a closed stream and the adapter's own notifications; the session reports what matters itself. */
    val lsp4jLog: java.util.logging.Logger = java.util.logging.Logger.getLogger("org.eclipse.lsp4j.jsonrpc").apply { level = java.util.logging.Level.SEVERE }
  }
}

/** A debug adapter the host can start for a run profile (registered as com.intellij.platform.dap.debugAdapter). */
abstract class DebugAdapterDescriptor<T : RunProfile>(val adapterId: DebugAdapterId) {
  /** The server interface, with the adapter's own requests. */
  open val serverInterface: Class<out IDebugProtocolServer> get() = IDebugProtocolServer::class.java

  abstract fun isApplicable(profile: RunProfile): Boolean

  /** Starts the adapter or connects to it. */
  abstract fun connect(environment: ExecutionEnvironment): DapConnection

  /** The start request and its arguments. */
  abstract fun startRequest(environment: ExecutionEnvironment): Pair<DapStartRequest, Map<String, Any>>

  abstract fun createDebugProcess(session: XDebugSession, dapDebugSession: DapDebugSession, xDebugProcessScope: CoroutineScope, globalScope: CoroutineScope,
                                  environment: ExecutionEnvironment, executionResult: ExecutionResult?, startRequestType: DapStartRequest,
                                  startRequestArguments: Map<String, Any>, state: RunProfileState): XDebugProcess

  companion object {
    val EP_NAME: ExtensionPointName<DebugAdapterDescriptor<*>> = ExtensionPointName("com.intellij.platform.dap.debugAdapter")
  }
}
