/*
 * Connects a Debug Adapter Protocol session to the Python debugger's interfaces, so Python views
 * such as variables, console, data viewer and tables work over a DAP adapter. The class extends
 * the generic DAP debug process and also implements PyDebugProcessWithConsole and PyFrameAccessor.
 * Requests from those views become evaluator calls or custom adapter commands addressed to the
 * frame the session is stopped in, and several of these calls block the calling thread until the
 * adapter answers. Adapter output goes to the process handler, which createConsole attaches to the
 * Python console.
 */
package com.intellij.python.dap

import com.google.gson.Gson
import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessOutputType
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.ExecutionConsole
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.platform.dap.DapDebugSession
import com.intellij.platform.dap.DapStartRequest
import com.intellij.platform.dap.DebugAdapterDescriptor
import com.intellij.platform.dap.submitCommandAndJoin
import com.intellij.platform.dap.xdebugger.DapXDebugProcess
import com.intellij.platform.dap.xdebugger.DefaultDapXStackFrame
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.frame.XValueGroup
import com.jetbrains.python.console.pydev.PydevCompletionVariant
import com.jetbrains.python.debugger.ArrayChunk
import com.jetbrains.python.debugger.PyDebugProcessWithConsole
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyDebuggerEditorsProvider
import com.jetbrains.python.debugger.PyDebuggerException
import com.jetbrains.python.debugger.PyExceptionBreakpointType
import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.PyReferrersLoader
import com.jetbrains.python.debugger.containerview.PyDataView
import com.jetbrains.python.debugger.pydev.ProcessDebugger
import com.jetbrains.python.debugger.pydev.ProtocolParser
import com.jetbrains.python.debugger.pydev.PyDebugCallback
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.tables.TableCommandParameters
import com.jetbrains.python.tables.TableCommandType

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

import org.eclipse.lsp4j.debug.OutputEventArguments

/**
 * pyState decides how the console is built, and executionEnvironment supplies that console's
 * project and executor.
 */
@Suppress("UnstableApiUsage")
class PythonDapDebugProcess(
  session: XDebugSession,
  dapDebugSession: DapDebugSession,
  xDebugProcessScope: CoroutineScope,
  globalScope: CoroutineScope,
  debugAdapterDescriptor: DebugAdapterDescriptor<*>,
  private val executionEnvironment: ExecutionEnvironment,
  executionResult: ExecutionResult?,
  startRequestType: DapStartRequest,
  startRequestArguments: Map<String, Any>,
  private val pyState: RunProfileState,
) : DapXDebugProcess(session, dapDebugSession, xDebugProcessScope, globalScope, debugAdapterDescriptor, executionEnvironment, executionResult, startRequestType, startRequestArguments), PyDebugProcessWithConsole, PyFrameAccessor {
  /**
   * Created once and returned on every getEditorsProvider call, so all callers share one provider.
   */
  private val _editorsProvider: PyDebuggerEditorsProvider = PyDebuggerEditorsProvider()

  override val presentationFactory = PythonDapPresentationFactory(this)

  override fun getEditorsProvider(): PyDebuggerEditorsProvider {
    return _editorsProvider
  }

  override fun getBreakpointHandlers(): Array<XBreakpointHandler<*>> {
    // Adds an exception breakpoint handler to the inherited handlers, so breakpoints of
    // PyExceptionBreakpointType are also passed to dapDebugSession.
    return super.getBreakpointHandlers() + arrayOf(
      PythonDapExceptionBreakpointHandler(dapDebugSession, PyExceptionBreakpointType::class.java),
    )
  }

  override fun formatAndPrintOutput(outEvent: OutputEventArguments) {
    // Maps the DAP output category to a console stream: "console" goes to SYSTEM and "stderr" to
    // STDERR. Every other category, including "stdout", "telemetry" or no category, goes to
    // STDOUT.
    val type =
      when (outEvent.category) {
        "console" -> ProcessOutputType.SYSTEM
        "stderr" -> ProcessOutputType.STDERR
        else -> ProcessOutputType.STDOUT
      }
    // Telemetry text gets a prefix and a newline, so output "x" prints as "[TELEMETRY]: x" on its
    // own line in the stdout stream.
    val outputText = if (outEvent.category == "telemetry") "[TELEMETRY]: ${outEvent.output}\n" else outEvent.output
    processHandler.notifyTextAvailable(outputText, type)
  }

  override fun doGetProcessHandler(): ProcessHandler {
    return PythonDapProcessHandler()
  }

  override fun createConsole(): ExecutionConsole {
    // Only a PythonCommandLineState can build the Python console. Any other state falls back to
    // the generic DAP console.
    if (pyState !is PythonCommandLineState) {
      return super.createConsole()
    }
    val console = pyState.createAndAttachConsoleInEDT(executionEnvironment.project, processHandler, executionEnvironment.executor)
    // Notification starts only after the console is attached, so the console is already listening
    // when the handler begins reporting text.
    processHandler.startNotify()
    return console
  }

  /**
   * Completions and descriptions are always empty, and consoleExec reports success with an empty
   * string without running the command.
   */
  override fun getCompletions(prefix: String?): MutableList<PydevCompletionVariant> {
    return mutableListOf()
  }

  override fun getDescription(prefix: String?): String {
    return ""
  }

  override fun consoleExec(command: String?, callback: PyDebugCallback<String>) {
    callback.ok("")
  }

  override fun interruptDebugConsole() {}

  override fun getProject(): Project {
    return session.project
  }

  /**
   * Turns the callback-based evaluator into a blocking call. The deferred is completed by
   * whichever callback fires, and an evaluation error surfaces as a PyDebuggerException thrown
   * from await.
   */
  override fun evaluate(expression: String, execute: Boolean, doTrunc: Boolean): PyDebugValue {
    val deferred = CompletableDeferred<XValue>()
    val evaluator = evaluator
    if (evaluator != null) {
      evaluator.evaluate(expression, object : XDebuggerEvaluator.XEvaluationCallback {
        override fun evaluated(result: XValue) {
          deferred.complete(result)
        }

        override fun errorOccurred(errorMessage: String) {
          deferred.completeExceptionally(PyDebuggerException(errorMessage))
        }
      }, null)
      val  result = runBlocking { deferred.await() }
      // The evaluator's result must be a PythonDapVariable. The returned wrapper passes child
      // expansion to the converted value, so the tree shows the adapter's children.
      val dapValue = (result as PythonDapVariable).toPyDebugValue()
      return object : PyDebugValue(dapValue, expression) {
        override fun computeChildren(node: XCompositeNode) {
          dapValue.computeChildren(node)
        }
      }
    }
    // Reached only when the process has no evaluator.
    throw PyDebuggerException("Failed to evaluate expression: evaluator is null")
  }

  override fun loadFrame(frame: XStackFrame?): XValueChildrenList? {
    // Without an explicit frame, the session's current frame is used. The result is null when
    // there is no frame or when the frame is not a DAP frame.
    val targetFrame = frame ?: session.currentStackFrame ?: return null
    if (targetFrame is DefaultDapXStackFrame) {
      val children = XValueChildrenList()
      // Group that delegates its children to the frame's own variables
      val proxyGroup = object : XValueGroup("") {
        override fun computeChildren(node: XCompositeNode) {
          targetFrame.computeChildren(node)
        }
      }
      // The variables view gets a single unnamed top group that holds the whole frame.
      children.addTopGroup(proxyGroup)
      return children
    }
    return null
  }

  override fun loadVariable(variable: PyDebugValue): XValueChildrenList? {
    return null
  }

  override fun loadSpecialVariables(groupType: ProcessDebugger.GROUP_TYPE): XValueChildrenList {
    throw PyDebuggerException("Special variables are not implemented for Python DAP yet")
  }

  override fun changeVariable(variable: PyDebugValue, expression: String) {
    throw PyDebuggerException("Changing variables is not implemented for Python DAP yet")
  }

  override fun getReferrersLoader(): PyReferrersLoader? {
    return null
  }

  override fun getArrayItems(variable: PyDebugValue, rowOffset: Int, colOffset: Int, rows: Int, cols: Int, format: String): ArrayChunk {
    // Throws if the session is not stopped in a DAP frame. The thread and frame ids tell the
    // adapter which scope should resolve variable.name.
    val frame = currentDapFrame()
    val resp = runBlocking {
      dapDebugSession.commandProcessor.submitCommandAndJoin {
        getArray(frame.threadId.toLong(), frame.frameId.toLong(), rowOffset, colOffset, rows, cols, format, variable.name)
      }
    }
    // The adapter's result string is parsed with the same parser the pydev protocol uses.
    val result = ProtocolParser.parseArrayValues(resp.result, this)
    return result
  }

  /** The frame the session stopped in, whose thread and frame the adapter's own requests name. */
  private fun currentDapFrame(): DefaultDapXStackFrame =
    session.currentStackFrame as? DefaultDapXStackFrame ?: throw PyDebuggerException("The debugger is not stopped in a frame")

  override fun getSourcePositionForName(name: String?, parentType: String?): XSourcePosition? {
    return null
  }

  override fun getSourcePositionForType(type: String): XSourcePosition? {
    return null
  }

  override fun showNumericContainer(value: PyDebugValue) {
    // Opens the value in the project's data view.
    PyDataView.getInstance(project).show(value)
  }

  override fun execTableCommand(command: String, commandType: TableCommandType, tableCommandParameters: TableCommandParameters?): String {
    try {
      val frame = currentDapFrame()
      // Uses runBlockingCancellable, unlike the plain runBlocking in getArrayItems.
      val resp = runBlockingCancellable {
        dapDebugSession.commandProcessor.submitCommandAndJoin {
          getTable(frame.threadId.toLong(), frame.frameId.toLong(), command, commandType.name, tableCommandParameters?.let { p ->
            @Suppress("UNCHECKED_CAST") (Gson().fromJson(Gson().toJson(p), Map::class.java) as Map<String, Any>)
          })
        }
      }
      return resp.result
    } catch (e: Exception) {
      // Any failure, including having no stopped frame, is rethrown as a PyDebuggerException that
      // names the command type and keeps the cause.
      throw PyDebuggerException("Failed to execute table command: $commandType", e)
    }
  }

  override fun execTableImageCommand(command: String, commandType: TableCommandType, tableCommandParameters: TableCommandParameters?): String {
    // Image table commands always throw and never reach the adapter.
    throw PyDebuggerException("Image table commands are not implemented for Python DAP yet: $commandType")
  }
}
