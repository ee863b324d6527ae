/*
 * Defines the built-in pandas operations. Each has a parameters class, a command that writes its
 * Python lines and a factory registered under an id in JupyterPyOperations. A factory takes its
 * name and description from bundle keys derived from the id, and its parameter structure from
 * toMetaStructure. Commands get the table variable from TableInfoData and escape user values with
 * pyString. The helper enums and column providers supply the parameter editor's choices.
 */
package com.intellij.dataWrangler.jupyterPython.operations

import com.intellij.dataWrangler.annotations.ColumnIntent
import com.intellij.dataWrangler.annotations.DWColumnIntent
import com.intellij.dataWrangler.annotations.DWValuesProvider
import com.intellij.dataWrangler.annotations.DisplayName
import com.intellij.dataWrangler.impl.operations.toMetaStructure
import com.intellij.dataWrangler.jupyterPython.DataWranglerJupyterPyBundle
import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerContext
import com.intellij.dataWrangler.operations.CommandFactory
import com.intellij.dataWrangler.operations.DataWranglerCommand
import com.intellij.dataWrangler.operations.MetaStruct
import kotlin.reflect.KClass

/** Aggregation of the group-by operation: the pandas call applied to each group. */
enum class JupyterGroupByAggregate(private val call: String) : DisplayName {
  /**
   * numeric_only=True limits mean, median and sum to numeric columns, while min, max and count
   * apply to every column.
   */
  MEAN("mean(numeric_only=True)"), MEDIAN("median(numeric_only=True)"), SUM("sum(numeric_only=True)"), MIN("min()"), MAX("max()"), COUNT("count()");

  fun pandasCall(): String = call
  /**
   * The editor shows the lower-case constant name, for example mean for MEAN.
   */
  override fun getDisplayName(): String = name.lowercase()
}

/** Threshold of the modified z-score (0.6745 * |x - median| / MAD) above which a value is an outlier. */
enum class MADThreshold(val value: Double) : DisplayName {
  /**
   * The constant names spell out the numbers; the display name is the Double's text, for example
   * 2.5 or 3.0.
   */
  TWO_WITH_HALF(2.5), THREE(3.0), THREE_WITH_HALF(3.5);

  override fun getDisplayName(): String = value.toString()
}

/** Columns whose pandas type is numeric. */
class NumericTableColumnsProvider : DWValuesProvider<PythonDataWranglerContext> {
  /**
   * Columns with a null type are left out along with the non-numeric ones.
   */
  override fun getValues(context: PythonDataWranglerContext): List<String> = context.columns.filter { it.type?.isNumeric == true }.map { it.name }
}

/** Columns that hold text (pandas object or string columns). */
class StringTableColumnsProvider : DWValuesProvider<PythonDataWranglerContext> {
  override fun getValues(context: PythonDataWranglerContext): List<String> = context.columns.filter { it.type?.isText == true }.map { it.name }
}

/**
 * Parameters of the IQR outlier filter; the defaults are an empty column and
 * IQMultiplier.ONE_WITH_HALF, and the vars let DWTypes make fields from them.
 */
internal data class HandleOutliersIQRParameters(
  @DWColumnIntent(ColumnIntent.REFERENCE) var column: String = "",
  var multiplier: IQMultiplier = IQMultiplier.ONE_WITH_HALF,
)

/** A built-in operation: its parameters class and the command it makes. */
class JupyterPyCommandFactory<P : Any>(
  override val id: String,
  kClass: KClass<P>,
  private val make: (JupyterPyCommandFactory<P>, P) -> JupyterPyCommandBase<P>,
) : CommandFactory<P, PythonDataWranglerContext> {
  /**
   * Built once when the factory is created, so each factory keeps a single parameter structure.
   */
  override val parametersMetaType: MetaStruct<P> = toMetaStructure(kClass)
  /**
   * Looks up the key operation.<id>.name, for example operation.drop.column.name.
   */
  override val commandName: String get() = DataWranglerJupyterPyBundle.message("operation.$id.name")
  /**
   * Looks up operation.<id>.description; JupyterPyCommandBase.description uses the step label only
   * when this is null.
   */
  override val description: String? get() = DataWranglerJupyterPyBundle.message("operation.$id.description")
  /**
   * In JupyterPyOperations, make is a command class's constructor, and it receives this factory
   * along with the parameters.
   */
  override fun createCommand(parameters: P): DataWranglerCommand<PythonDataWranglerContext> = make(this, parameters)
}

/**
 * Indexes a frame by a quoted column: for table df and column a'b this gives df['a\'b']. pyString
 * escapes the backslash first, so the backslashes it then adds for quotes and newlines are not
 * doubled again.
 */
private fun col(table: String, column: String) = "$table[${pyString(column)}]"

/** A Python string literal. */
internal fun pyString(s: String): String = "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n") + "'"

private class DropColumnCommand(f: JupyterPyCommandFactory<JupyterColumnParams>, p: JupyterColumnParams) : JupyterPyCommandBase<JupyterColumnParams>(f, p) {
  override val commandLabel: String get() = DataWranglerJupyterPyBundle.message("operation.drop.column.label", parameters.column)
  override suspend fun generate(context: TableInfoData, generator: CodeGenerator) {
    // The variable is reassigned rather than dropped in place, so each later step reads this
    // step's frame.
    generator.addCommand("${context.tableName} = ${context.tableName}.drop(columns=[${pyString(parameters.column)}])")
  }
}

private class GroupByCommand(f: JupyterPyCommandFactory<JupyterGroupByParameters>, p: JupyterGroupByParameters) : JupyterPyCommandBase<JupyterGroupByParameters>(f, p) {
  /**
   * The label lists the chosen columns, joined with ", ", and the aggregate's display name.
   */
  override val commandLabel: String get() = DataWranglerJupyterPyBundle.message("operation.group.by.label", parameters.columns.joinToString(), parameters.aggregate.getDisplayName())
  override suspend fun generate(context: TableInfoData, generator: CodeGenerator) {
    val t = context.tableName
    val columns = parameters.columns.joinToString(", ") { pyString(it) }
    // For df, columns a and b, and MEAN this writes df = df.groupby(['a',
    // 'b']).mean(numeric_only=True).reset_index(); reset_index turns the group keys back into
    // columns.
    generator.addCommand("$t = $t.groupby([$columns]).${parameters.aggregate.pandasCall()}.reset_index()")
  }
}

private class HandleOutliersMADCommand(f: JupyterPyCommandFactory<HandleOutliersMADParameters>, p: HandleOutliersMADParameters) : JupyterPyCommandBase<HandleOutliersMADParameters>(f, p) {
  override val commandLabel: String get() = DataWranglerJupyterPyBundle.message("operation.outliers.mad.label", parameters.column, parameters.threshold.getDisplayName())
  override suspend fun generate(context: TableInfoData, generator: CodeGenerator) {
    val t = context.tableName
    val c = col(t, parameters.column)
    // _dw_deviation holds each value's absolute distance from the column median.
    generator.addCommand("_dw_deviation = ($c - $c.median()).abs()")
    // Keeps rows whose modified z-score is at most the threshold; both sides are multiplied by the
    // MAD so no division is needed. With threshold 3.5, deviation 10 and MAD 2, 6.745 <= 7 holds
    // and the row stays. NaN values compare false and are dropped.
    generator.addCommand("$t = $t[0.6745 * _dw_deviation <= ${parameters.threshold.value} * _dw_deviation.median()]")
  }
}

private class HandleOutliersIQRCommand(f: JupyterPyCommandFactory<HandleOutliersIQRParameters>, p: HandleOutliersIQRParameters) : JupyterPyCommandBase<HandleOutliersIQRParameters>(f, p) {
  override val commandLabel: String get() = DataWranglerJupyterPyBundle.message("operation.outliers.iqr.label", parameters.column, parameters.multiplier.getDisplayName())
  override suspend fun generate(context: TableInfoData, generator: CodeGenerator) {
    val t = context.tableName
    val c = col(t, parameters.column)
    // Both quartiles are computed from the column before the frame is filtered.
    generator.addCommand("_dw_q1, _dw_q3 = $c.quantile(0.25), $c.quantile(0.75)")
    // Keeps rows in [Q1 - k*IQR, Q3 + k*IQR] with the bounds included, as between's default does:
    // with Q1 10, Q3 20 and k 1.5, values from -5 to 35 stay.
    generator.addCommand("$t = $t[$c.between(_dw_q1 - ${parameters.multiplier.value} * (_dw_q3 - _dw_q1), _dw_q3 + ${parameters.multiplier.value} * (_dw_q3 - _dw_q1))]")
  }
}

/** The operations every Python wrangler offers, by id. */
object JupyterPyOperations {
  /**
   * These ids are what SerializableTransformationStep stores and findFactory looks up, and they
   * form the bundle keys.
   */
  val dropColumn = JupyterPyCommandFactory("drop.column", JupyterColumnParams::class, ::DropColumnCommand)
  val groupBy = JupyterPyCommandFactory("group.by", JupyterGroupByParameters::class, ::GroupByCommand)
  val outliersMAD = JupyterPyCommandFactory("outliers.mad", HandleOutliersMADParameters::class, ::HandleOutliersMADCommand)
  /**
   * Internal, unlike the other factories, yet it is still in the factories list.
   */
  internal val outliersIQR = JupyterPyCommandFactory("outliers.iqr", HandleOutliersIQRParameters::class, ::HandleOutliersIQRCommand)

  /**
   * A getter that builds a new list on each read, in the fixed order the operations tree shows.
   */
  val factories: List<CommandFactory<*, PythonDataWranglerContext>> get() = listOf(dropColumn, groupBy, outliersMAD, outliersIQR)
}
