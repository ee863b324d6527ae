/*
 * Converts wrangler steps to and from the JSON form kept in notebook cell metadata, using the
 * shared Jackson mapper. Reading looks up the operation id in a new Python engine and rebuilds the
 * parameters object of that factory's class. Writing stores the factory id and the parameters as a
 * JSON tree.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerContext
import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerEngine
import com.intellij.dataWrangler.jupyterPython.operations.missingCommandFactory
import com.intellij.dataWrangler.operations.CommandFactory
import com.intellij.dataWrangler.operations.TransformationStep
import com.intellij.jupyter.core.jackson

/**
 * A step as the cell metadata stores it: the operation's id and its parameters as JSON. An operation that is
 * no longer offered (a removed custom operation) comes back as a step that only names it.
 */
data class SerializableTransformationStep(
  @JsonProperty("operation") val operation: String,
  @JsonProperty("parameters") val parameters: JsonNode?,
) {
  fun toTransformationStep(): TransformationStep<*, *> {
    // An id that the engine does not offer still yields a step, built on the missing-operation
    // factory for that id, so an unknown id does not stop loading.
    val factory = PythonDataWranglerEngine().findFactory(operation) ?: return step(missingCommandFactory(operation))
    return step(factory)
  }

  private fun <P : Any> step(factory: CommandFactory<P, PythonDataWranglerContext>): TransformationStep<PythonDataWranglerContext, P> {
    val kClass = factory.parametersMetaType.kClass
    // Null parameters fall back to a default instance from the factory's meta type; otherwise the
    // JSON is bound to the parameters class.
    val params = parameters?.let { jackson.treeToValue(it, kClass.java) } ?: factory.parametersMetaType.create()
    return TransformationStep(factory, params)
  }

  companion object {
    /**
     * A step without a factory makes checkNotNull throw IllegalStateException, because the id is
     * required to read the step back.
     */
    fun createSerializableTransformationStep(step: TransformationStep<*, *>): SerializableTransformationStep =
      SerializableTransformationStep(checkNotNull(step.factory).id, jackson.valueToTree(step.parameters))
  }
}
