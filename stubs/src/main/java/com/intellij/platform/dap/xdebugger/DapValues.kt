// Stand-in for the host IDE's API (not rebuilt): the debugger's frames, values and evaluator for a debug adapter.
package com.intellij.platform.dap.xdebugger

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapVariable
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XNamedValue
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.frame.XValueGroup
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.frame.presentation.XRegularValuePresentation
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.eclipse.lsp4j.debug.EvaluateArguments
import org.eclipse.lsp4j.debug.ScopesArguments
import org.eclipse.lsp4j.debug.StackFrame
import org.eclipse.lsp4j.debug.VariablesArguments
import java.util.concurrent.CompletableFuture
import javax.swing.Icon

/** Makes the debugger's values for the adapter's variables. */
open class DapXDebuggerPresentationFactory {
  open fun createXValue(commandProcessor: DapCommandProcessor, variable: DapVariable): XValue = DefaultDapXValue(this, commandProcessor, variable, null)
}

/** Loads the variables under [reference] as values of [factory]. */
internal fun loadVariables(factory: DapXDebuggerPresentationFactory, commandProcessor: DapCommandProcessor, reference: Int): CompletableFuture<XValueChildrenList> =
  commandProcessor.server.variables(VariablesArguments().apply { variablesReference = reference }).thenApply { response ->
    XValueChildrenList().apply { for (v in response.variables) add(v.name, factory.createXValue(commandProcessor, DapVariable(v))) }
  }

internal fun CompletableFuture<XValueChildrenList>.into(node: XCompositeNode) {
  whenComplete { children, error -> if (error != null) node.setErrorMessage(error.cause?.message ?: error.message ?: "$error") else node.addChildren(children, true) }
}

abstract class AbstractDapXValue(
  val factory: DapXDebuggerPresentationFactory,
  val commandProcessor: DapCommandProcessor,
  val variable: DapVariable,
  val icon: Icon?,
) : XNamedValue(variable.name) {
  abstract fun createValuePresentation(variable: DapVariable, isStructured: Boolean, isLazy: Boolean): XValuePresentation

  override fun computePresentation(node: XValueNode, place: XValuePlace) {
    val structured = variable.variablesReference > 0
    node.setPresentation(icon, createValuePresentation(variable, structured, variable.isLazy), structured)
  }

  override fun computeChildren(node: XCompositeNode) {
    if (variable.variablesReference <= 0) return super.computeChildren(node)
    loadVariables(factory, commandProcessor, variable.variablesReference).into(node)
  }

  override fun getEvaluationExpression(): String? = variable.evaluateName
}

open class DefaultDapXValue(factory: DapXDebuggerPresentationFactory, commandProcessor: DapCommandProcessor, variable: DapVariable, icon: Icon?) :
  AbstractDapXValue(factory, commandProcessor, variable, icon) {
  override fun createValuePresentation(variable: DapVariable, isStructured: Boolean, isLazy: Boolean): XValuePresentation =
    XRegularValuePresentation(variable.value, variable.type)
}

/** Evaluates in a frame (or globally, with no frame) through the adapter's "evaluate" request. */
class DapXDebuggerEvaluator(private val process: DapXDebugProcess, private val frameId: Int?) : XDebuggerEvaluator() {
  override fun evaluate(expression: String, callback: XEvaluationCallback, expressionPosition: XSourcePosition?) {
    val processor = process.dapDebugSession.commandProcessor
    processor.server.evaluate(EvaluateArguments().apply { this.expression = expression; frameId = this@DapXDebuggerEvaluator.frameId; context = "repl" })
      .whenComplete { r, error ->
        if (error != null) callback.errorOccurred(error.cause?.message ?: error.message ?: "$error")
        else callback.evaluated(process.presentationFactory.createXValue(processor, DapVariable(expression, r.result, r.type ?: "", r.variablesReference, expression)))
      }
  }
}

/** A frame of the stopped thread: its position, its scopes' variables, an evaluator in it. */
open class DefaultDapXStackFrame(val process: DapXDebugProcess, val threadId: Int, val stackFrame: StackFrame) : XStackFrame() {
  val frameId: Int get() = stackFrame.id

  override fun getSourcePosition(): XSourcePosition? =
    XDebuggerUtil.getInstance().createPosition(stackFrame.source?.path?.let { LocalFileSystem.getInstance().findFileByPath(it) }, stackFrame.line - 1)

  override fun getEvaluator(): XDebuggerEvaluator = DapXDebuggerEvaluator(process, frameId)

  override fun getPresentableText(): String = "${stackFrame.name}, ${stackFrame.source?.let { it.name ?: it.path?.substringAfterLast('/') } ?: "?"}:${stackFrame.line}"

  /** The first scope's variables, the other scopes as groups. */
  override fun computeChildren(node: XCompositeNode) {
    val processor = process.dapDebugSession.commandProcessor
    processor.server.scopes(ScopesArguments().apply { frameId = this@DefaultDapXStackFrame.frameId }).thenCompose { response ->
      val scopes = response.scopes.toList()
      if (scopes.isEmpty()) return@thenCompose CompletableFuture.completedFuture(XValueChildrenList())
      loadVariables(process.presentationFactory, processor, scopes[0].variablesReference).thenApply { children ->
        for (scope in scopes.drop(1)) children.addTopGroup(object : XValueGroup(scope.name) {
          override fun computeChildren(node: XCompositeNode) = loadVariables(process.presentationFactory, processor, scope.variablesReference).into(node)
        })
        children
      }
    }.into(node)
  }
}
