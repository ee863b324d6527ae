/*
 * Runs table commands over the Python debugger protocol for one frame accessor, without generating
 * Python source. executeCommand maps each command to a TableCommandType plus optional slice
 * parameters and asks the frame accessor to run it, wrapping errors in a Result. A frame listener
 * registered in init forwards frame changes and session stops to the DSSessionListeners added
 * through this executor. Both the listener list and these notifications are guarded by the
 * executor's own lock.
 */
package com.intellij.scientific.py.tables.commands

import com.intellij.openapi.util.registry.Registry
import com.intellij.scientific.tables.api.DSSessionListener
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.command.DescribeTableCommand
import com.intellij.scientific.tables.api.command.ImageLoadCommand
import com.intellij.scientific.tables.api.command.ImageStartLoadCommand
import com.intellij.scientific.tables.api.command.InfoTableCommand
import com.intellij.scientific.tables.api.command.InspectionsTableCommand
import com.intellij.scientific.tables.api.command.SliceTableCommand
import com.intellij.scientific.tables.api.command.TableCommand
import com.intellij.scientific.tables.api.command.VisualizationDataTableCommand
import com.intellij.scientific.tables.api.commandCodeProviders.TableCommandCodeProvider
import com.intellij.scientific.tables.utils.exceptions.DSTableDataException
import com.jetbrains.python.debugger.PyDebuggerException
import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.PyFrameListener
import com.jetbrains.python.debugger.pydev.tables.PyDevCommandParameters
import com.jetbrains.python.tables.TableCommandParameters
import com.jetbrains.python.tables.TableCommandType

class PyDebugProtocolTableCommandExecutor(
  val frameAccessor: PyFrameAccessor,
) : DSTableCommandExecutor {

  /**
   * Guarded by synchronized(this) in the add and remove methods and in both frame callbacks.
   */
  private val listeners = mutableListOf<DSSessionListener>()

  init {
    frameAccessor.addFrameListener(object : PyFrameListener {
      override fun frameChanged() = synchronized(this@PyDebugProtocolTableCommandExecutor) {
        // A snapshot is iterated, so changes to the list during notification do not affect the
        // loop.
        listeners.toList().forEach { it.frameChanged() }
      }

      override fun sessionStopped(communication: PyFrameAccessor) = synchronized(this@PyDebugProtocolTableCommandExecutor) {
        listeners.toList().forEach { it.sessionStopped() }
      }
    })
  }

  override val dataAccessorClass: Class<*>
    get() = frameAccessor.javaClass

  /**
   * A PyDebuggerException is rethrown as DSTableDataException with the same message. runCatching
   * turns that exception, or any other throwable, into Result.failure, while success holds the
   * accessor's text.
   */
  override suspend fun executeCommand(tableCommand: TableCommand, tableCommandCodeProvider: TableCommandCodeProvider): Result<String> {
    val commandType = convertToDebugTableCommand(tableCommand)
    val parameters = createCommandParameters(tableCommand)
    return runCatching {
      try {
        val result = executeTableCommand(tableCommand.tableVariable, commandType, parameters)
        result
      }
      catch (e: PyDebuggerException) {
        throw DSTableDataException(e.message)
      }
    }
  }

  /**
   * Every call throws NotImplementedError, so callers must use the TableCommand overload with this
   * executor.
   */
  suspend fun executeCommand(commandCode: String): Result<String> {
    throw NotImplementedError("Command execution with a arbitrary commandCode is not supported for PyDebugProtocolTableCommandExecutor")
  }

  override suspend fun addSessionListener(listener: DSSessionListener): Unit = synchronized(this) {
    listeners.add(listener)
  }

  override suspend fun removeSessionListener(listener: DSSessionListener): Unit = synchronized(this) {
    listeners.remove(listener)
  }

  /**
   * This executor has nothing to restore, so the call does nothing.
   */
  override suspend fun restoreOutputWithoutStaticTableData() = Unit

  private fun executeTableCommand(commandText: String, commandType: TableCommandType, commandParameters: TableCommandParameters?): String {

    // A null reply from the accessor becomes an empty string, so it reaches the caller as a
    // successful empty result.
    return frameAccessor.execTableCommand(commandText, commandType, commandParameters)
           ?: ""
  }

  private fun convertToDebugTableCommand(tableCommand: TableCommand): TableCommandType {
    // There is no else branch, so every TableCommand subtype must map to a TableCommandType, and a
    // new subtype will not compile until it is added here.
    return when (tableCommand) {
      is SliceTableCommand -> {
        val sliceCommand = resolveSliceCommandType()
        sliceCommand
      }

      is InfoTableCommand -> TableCommandType.DF_INFO
      is DescribeTableCommand -> TableCommandType.DF_DESCRIBE
      is VisualizationDataTableCommand -> TableCommandType.VISUALIZATION_DATA
      is ImageStartLoadCommand -> TableCommandType.IMAGE_START_CHUNK_LOAD
      is ImageLoadCommand -> TableCommandType.IMAGE_CHUNK_LOAD
      is InspectionsTableCommand -> TableCommandType.INSPECTIONS
    }
  }

  private fun resolveSliceCommandType(): TableCommandType {
    // The registry flag tables.command.slice.mode is false by default; when it is on, slice
    // commands use SLICE_CSV instead of SLICE.
    val sliceRegistryOn = Registry.`is`("tables.command.slice.mode", false)
    return if (sliceRegistryOn) TableCommandType.SLICE_CSV else TableCommandType.SLICE
  }

  private fun createCommandParameters(tableCommand: TableCommand): PyDevCommandParameters? {
    // Only slices carry parameters, for example rows 0 to 100 together with the command's format;
    // every other command sends null.
    return if (tableCommand is SliceTableCommand)
      PyDevCommandParameters(tableCommand.startRow, tableCommand.endRow, tableCommand.format)
    else null
  }
}
