/*
 * Defines the JSON shape stored under the cell metadata key "data_wrangler", reads and writes it
 * with Jackson, and offers copy-based setters that return new instances. Column names and dtypes
 * come from a live pandas DataFrame in the Jupyter variables frame. computeSource combines that
 * table info with the stored steps to render Python code. Because the setters only copy, callers
 * must write the result back through setDataWranglerMetadata.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.fasterxml.jackson.databind.JsonNode
import com.intellij.dataWrangler.jupyterPython.engine.PandasDataFrameType
import com.intellij.dataWrangler.jupyterPython.engine.PyCodePreviewProvider
import com.intellij.dataWrangler.jupyterPython.operations.JupyterPyCommandBase
import com.intellij.dataWrangler.operations.TransformationStep
import com.intellij.jupyter.core.jackson
import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.jupyter.py.environment.frame.JupyterVarsFrameAccessor
import com.intellij.jupyter.py.environment.stores.JupyterEnvironmentStore
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.xdebugger.frame.XValueChildrenList
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.values.DataFrameDebugValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Null fields are left out of the JSON, and properties are written in alphabetical order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder(alphabetic = true)
data class JupyterDataWranglerCellMetadata(
  @JsonProperty("source") val source: String?,
  @JsonProperty("input_variable_name") val inputVariableName: String?,
  @JsonProperty("variable_name") val variableName: String?,
  @JsonProperty("steps") val steps: List<SerializableTransformationStep>?,
  @JsonProperty("table_info") val tableInfo: JupyterTableInfo?
) {
  companion object {
    const val key = "data_wrangler"
    /**
     * All fields are null here, so with NON_NULL this serializes to an empty object.
     */
    val default = JupyterDataWranglerCellMetadata(null, null, null, null, null)
  }
}

fun JupyterCell.getDataWranglerMetadata(): JupyterDataWranglerCellMetadata? =
  jackson.treeToValue<JupyterDataWranglerCellMetadata?>(getMetadata("data_wrangler"), JupyterDataWranglerCellMetadata::class.java)

/**
 * Passing null removes the key entirely instead of storing an empty or null node.
 */
fun JupyterCell.setDataWranglerMetadata(value: JupyterDataWranglerCellMetadata?) {
  if (value == null)
    this.removeMetadata("data_wrangler")
  else
    this.setMetadata("data_wrangler", jackson.valueToTree<JsonNode>(value))
}

fun JupyterCell.getDataWranglerMetadataOrDefault(): JupyterDataWranglerCellMetadata = this.getDataWranglerMetadata() ?: JupyterDataWranglerCellMetadata.default

/**
 * Returns a modified copy and leaves the receiver unchanged.
 */
fun JupyterDataWranglerCellMetadata.setMetadataTableInfo(tableInfo: JupyterTableInfo) =
  this.copy(tableInfo=tableInfo)

fun JupyterDataWranglerCellMetadata.setSource(source: String) : JupyterDataWranglerCellMetadata =
  this.copy(source=source)

/**
 * Each step is converted to its serializable form before it is stored.
 */
fun JupyterDataWranglerCellMetadata.setSteps(steps: List<TransformationStep<*,*>>) : JupyterDataWranglerCellMetadata =
  this.copy(steps=steps.map { SerializableTransformationStep.createSerializableTransformationStep(it) })

/**
 * Does its work on the IO dispatcher, which meets the background-thread requirement of
 * extractColumnInformation. It returns null when any link is missing: no frame accessor, an
 * accessor that is not a JupyterVarsFrameAccessor, no frame variables, no DataFrame with that
 * name, or no parsable dtypes.
 */
suspend fun extractTableInfoFromDataFrame(variableName:String, project: Project, virtualFile: VirtualFile) : JupyterTableInfo? {
  return withContext(Dispatchers.IO) {
    val jupyterEnvironmentStore = JupyterEnvironmentStore.getInstance(project)
    val frameAccessor = jupyterEnvironmentStore.getFrameAccessor(virtualFile) ?: return@withContext null
    if (frameAccessor !is JupyterVarsFrameAccessor) return@withContext null
    val variables = jupyterEnvironmentStore.getFrameVariables(virtualFile) ?: return@withContext null
    val dataFrameDebugValue = findDataFrameDebugValue(variableName, variables) ?: return@withContext null
    val columnInformation: List<Pair<String, String>> = extractColumnInformation(dataFrameDebugValue, frameAccessor) ?: return@withContext null
    // Splits the pairs into two parallel lists, so index i describes the same column in both. Note
    // that JupyterTableInfo takes the types first and the names second.
    val columnNames = columnInformation.map { it.first }
    val columnTypes = columnInformation.map { it.second }
    assert(columnNames.size == columnTypes.size)

    JupyterTableInfo(columnTypes, columnNames)
  }
}

/**
 * Does a linear scan and returns the first DataFrame variable with the exact name. Variables of
 * other kinds with the same name are skipped.
 */
fun findDataFrameDebugValue(variableName: String, childList: XValueChildrenList): DataFrameDebugValue? {
  for (i in 0 until childList.size()) {
    val value = childList.getValue(i)
    if (value is DataFrameDebugValue && value.name == variableName) return value
  }
  return null
}

/*
Should not be processed from user's thread
 */
@RequiresBackgroundThread
private fun extractColumnInformation(debugValue: DataFrameDebugValue, frameAccessor: JupyterVarsFrameAccessor): List<Pair<String, String>>? {
  // Loads the DataFrame's child values from the kernel frame and passes a null load straight
  // through.
  val variableChildren = frameAccessor.loadVariable(debugValue) ?: return null
  return extractColumnInformation(variableChildren)
}

/**
 * Looks for a PyDebugValue child named "dtypes" and parses its text. A dtypes entry with a null
 * value is skipped and the scan goes on. A string the regex cannot match gives an empty list, not
 * null.
 */
fun extractColumnInformation(propertyList: XValueChildrenList): List<Pair<String, String>>? {
  for (i in 0 until propertyList.size()) {
    val xValue = propertyList.getValue(i)
    if (xValue is PyDebugValue && xValue.name == "dtypes") {
      val dTypeValue = xValue.value
      if (dTypeValue != null) return parseDtypeString(dTypeValue)
    }
  }
  return null
}

/**
 * For input like "[('a', dtype('int64')), ('b', dtype('O'))]" this yields [a to int64, b to O].
 */
internal fun parseDtypeString(input: String): List<Pair<String, String>> {
  // Regular expression to match each name and dtype pair
  val pattern = Regex("\\('([^']*)',\\s*dtype\\('([^']+)'\\)\\)")

  // Find all matches and collect them into a list of Pair<String, String>
  return pattern.findAll(input).map { matchResult ->
    matchResult.groupValues[1] to matchResult.groupValues[2]
  }.toList()
}

/**
 * Returns an empty string when tableInfo or steps is null. Otherwise the code starts by copying
 * the input frame; for example, variableName "out" and inputVariableName "df" give "out =
 * df.copy()".
 */
suspend fun JupyterDataWranglerCellMetadata.computeSource() : String {
  val codeProvider = PyCodePreviewProvider()

  val initCode = "${this.variableName} = ${this.inputVariableName}.copy()"
  val tableInfo = this.tableInfo ?: return ""
  // Lets each command look up column types by name against the stored table info.
  val tableInfoContext : JupyterPyCommandBase.TableInfoData = object : JupyterPyCommandBase.TableInfoData{
    override val tableName: String
      get() = this@computeSource.variableName ?: ""

    override fun getColumnsType(columnName: String): PandasDataFrameType? {
      // Pairs names with types by index. The first match wins when names repeat, and an unknown
      // column gives null.
      val columnNameAndType = tableInfo.columnNames.zip(tableInfo.columnTypes).firstOrNull { it.first == columnName }
                                             ?: return null
      return convertStringToFrameType(columnNameAndType.second)
    }
  }
  // Rebuilds each stored step and turns it into a command, keeping the stored order.
  val commands  = this.steps?.map { it.toTransformationStep().createCommand() } ?: return ""
    return codeProvider.getTransformationCode(tableInfoContext, initCode, commands)
}

/**
 * Matches the dtype string exactly against each entry's type field, and returns null for unmatched
 * strings or a null input.
 */
private fun convertStringToFrameType(type:String?) : PandasDataFrameType? {
  if (type == null) return null
  return PandasDataFrameType.entries.firstOrNull {it.type == type }
}
