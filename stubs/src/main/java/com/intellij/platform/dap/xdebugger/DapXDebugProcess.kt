// Stand-in for the host IDE's API (not rebuilt): the debugger process that drives a debug adapter (handshake, breakpoints, stops, stepping, output).
package com.intellij.platform.dap.xdebugger

import com.intellij.execution.ExecutionResult
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessOutputType
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.platform.dap.DapDebugSession
import com.intellij.platform.dap.DapStartRequest
import com.intellij.platform.dap.DebugAdapterDescriptor
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import org.eclipse.lsp4j.debug.*
import org.eclipse.lsp4j.debug.services.IDebugProtocolClient
import org.eclipse.lsp4j.debug.services.IDebugProtocolServer
import org.jetbrains.concurrency.AsyncPromise
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

abstract class DapXDebugProcess(
  session: XDebugSession,
  val dapDebugSession: DapDebugSession,
  val xDebugProcessScope: CoroutineScope,
  globalScope: CoroutineScope,
  val debugAdapterDescriptor: DebugAdapterDescriptor<*>,
  executionEnvironment: ExecutionEnvironment,
  val executionResult: ExecutionResult?,
  val startRequestType: DapStartRequest,
  val startRequestArguments: Map<String, Any>,
) : XDebugProcess(session) {
  open val presentationFactory: DapXDebuggerPresentationFactory = DapXDebuggerPresentationFactory()
  val server: IDebugProtocolServer get() = dapDebugSession.commandProcessor.server
  private val lineBreakpoints = DapLineBreakpointHandler(this)
  @Volatile private var stoppedThread: Int? = null
  @Volatile private var disconnected = false
  /** The start request (launch or attach) once sent: the adapter may report "terminated" before it answers that request. */
  @Volatile private var started: CompletableFuture<*>? = null
  /** The run content the runner promised: rejected when the session can't start. */
  private val content = executionEnvironment.getUserData(ExecutionEnvironment.CONTENT) as? AsyncPromise<RunContentDescriptor>

  init {
    dapDebugSession.addListener(object : IDebugProtocolClient {
      override fun output(args: OutputEventArguments) = formatAndPrintOutput(args)
      override fun stopped(args: StoppedEventArguments) { xDebugProcessScope.launch { positionReached(args) } }
      override fun terminated(args: TerminatedEventArguments?) {
        xDebugProcessScope.launch { runCatching { started?.await() }; getSession().stop() }
      }
    })
  }

  override fun getBreakpointHandlers(): Array<XBreakpointHandler<*>> = arrayOf(lineBreakpoints)

  override fun getEvaluator(): XDebuggerEvaluator? = (session.currentStackFrame as? DefaultDapXStackFrame)?.evaluator ?: DapXDebuggerEvaluator(this, null)

  /** Prints an output event to the process's console. */
  open fun formatAndPrintOutput(outEvent: OutputEventArguments) {
    processHandler.notifyTextAvailable(outEvent.output, if (outEvent.category == "stderr") ProcessOutputType.STDERR else ProcessOutputType.STDOUT)
  }

  override fun doGetProcessHandler(): ProcessHandler? = executionResult?.processHandler

  /**
   * initialize, then the start request; breakpoints and configurationDone once the adapter reports "initialized". The start request's error
   * (the debuggee didn't start) ends that wait and the session's start; the adapter's "terminated" event stops the session once that request is answered.
   */
  override fun sessionInitialized() {
    xDebugProcessScope.launch {
      try {
        dapDebugSession.capabilities = server.initialize(InitializeRequestArguments().apply {
          clientID = "ide"; clientName = "IDE"; adapterID = debugAdapterDescriptor.adapterId.id; pathFormat = "path"
          linesStartAt1 = true; columnsStartAt1 = true; supportsVariableType = true
        }).await()
        val started = if (startRequestType == DapStartRequest.LAUNCH) server.launch(startRequestArguments) else server.attach(startRequestArguments)
        this@DapXDebugProcess.started = started
        started.whenComplete { _, e -> if (e != null) { content?.setError(e); dapDebugSession.initializedEvent.completeExceptionally(e) } }
        dapDebugSession.initializedEvent.await()
        dapDebugSession.sendConfiguration()
        if (dapDebugSession.capabilities.supportsConfigurationDoneRequest == true) server.configurationDone(ConfigurationDoneArguments()).await()
        started.await()
      }
      catch (e: Throwable) {
        processHandler?.notifyTextAvailable("Debug adapter: ${e.message}\n", ProcessOutputType.STDERR)
        getSession().stop()
      }
    }
  }

  private suspend fun positionReached(args: StoppedEventArguments) {
    val threadId = args.threadId ?: server.threads().await().threads.first().id
    stoppedThread = threadId
    val frames = server.stackTrace(StackTraceArguments().apply { this.threadId = threadId }).await().stackFrames
      .map { DefaultDapXStackFrame(this, threadId, it) }
    val stack = object : XExecutionStack("Thread $threadId") {
      override fun getTopFrame(): XStackFrame? = frames.firstOrNull()
      override fun computeStackFrames(firstFrameIndex: Int, container: XStackFrameContainer) = container.addStackFrames(frames.drop(firstFrameIndex), true)
    }
    session.positionReached(object : XSuspendContext() {
      override fun getActiveExecutionStack(): XExecutionStack = stack
    })
  }

  private fun step(request: (Int) -> Unit) {
    val thread = stoppedThread ?: return
    stoppedThread = null
    request(thread)
  }

  override fun resume(context: XSuspendContext?) = step { server.continue_(ContinueArguments().apply { threadId = it }) }

  override fun startStepOver(context: XSuspendContext?) = step { server.next(NextArguments().apply { threadId = it }) }

  override fun startStepInto(context: XSuspendContext?) = step { server.stepIn(StepInArguments().apply { threadId = it }) }

  override fun startStepOut(context: XSuspendContext?) = step { server.stepOut(StepOutArguments().apply { threadId = it }) }

  override fun startPausing() {
    server.pause(PauseArguments().apply { threadId = 0 })
  }

  /** Disconnects (ending a launched debuggee), then closes the adapter and the process handler. */
  override fun stop() {
    if (disconnected) return
    disconnected = true
    runCatching {
      server.disconnect(DisconnectArguments().apply { terminateDebuggee = startRequestType == DapStartRequest.LAUNCH }).get(5, TimeUnit.SECONDS)
    }
    dapDebugSession.close()
    processHandler?.destroyProcess()
    xDebugProcessScope.cancel()
  }
}

/** Sends line breakpoints, per file, to the adapter. */
class DapLineBreakpointHandler(private val process: DapXDebugProcess) :
  XBreakpointHandler<XLineBreakpoint<*>>(@Suppress("UNCHECKED_CAST") (XLineBreakpointType::class.java as Class<out XBreakpointType<XLineBreakpoint<*>, *>>)) {
  private val byFile = LinkedHashMap<String, MutableList<XLineBreakpoint<*>>>()

  override fun registerBreakpoint(breakpoint: XLineBreakpoint<*>) = update(breakpoint) { it += breakpoint }

  override fun unregisterBreakpoint(breakpoint: XLineBreakpoint<*>, temporary: Boolean) = update(breakpoint) { it -= breakpoint }

  private fun update(breakpoint: XLineBreakpoint<*>, change: (MutableList<XLineBreakpoint<*>>) -> Unit) {
    val path = breakpoint.presentableFilePath
    val lines = synchronized(byFile) { byFile.getOrPut(path) { ArrayList() }.also(change).toList() }
    process.dapDebugSession.afterInitialized { server ->
      server.setBreakpoints(SetBreakpointsArguments().apply {
        source = Source().apply { this.path = path }
        breakpoints = lines.map { b -> SourceBreakpoint().apply { line = b.line + 1; condition = b.conditionExpression } }.toTypedArray()
      })
    }
  }
}
