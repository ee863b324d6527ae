/*
 * Built like the numeric column annotation: a runtime property annotation extending DWTableColumn,
 * with values supplied by StringTableColumnsProvider.
 */
package com.intellij.dataWrangler.jupyterPython.operations

import com.intellij.dataWrangler.annotations.DWParameterType
import com.intellij.dataWrangler.annotations.DWTableColumn
import com.intellij.dataWrangler.annotations.ValuesProvider

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
@DWParameterType(extends = DWTableColumn::class)
@ValuesProvider(StringTableColumnsProvider::class)
annotation class DWTableStringColumn
