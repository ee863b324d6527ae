package com.intellij.dataWrangler.jupyterPython.cell

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder

/**
 * Null fields are left out of the JSON, so the all-null default writes an empty object.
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
    /**
     * Key of this object inside the cell metadata.
     */
    const val key = "data_wrangler"
    val default = JupyterDataWranglerCellMetadata(null, null, null, null, null)
  }
}
