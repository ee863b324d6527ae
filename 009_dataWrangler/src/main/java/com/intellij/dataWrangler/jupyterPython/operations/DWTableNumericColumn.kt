/*
 * Declares a property annotation, kept at runtime, that is a parameter type extending
 * DWTableColumn and takes its candidate values from NumericTableColumnsProvider.
 */
package com.intellij.dataWrangler.jupyterPython.operations

import com.intellij.dataWrangler.annotations.DWParameterType
import com.intellij.dataWrangler.annotations.DWTableColumn
import com.intellij.dataWrangler.annotations.ValuesProvider

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
@DWParameterType(extends = DWTableColumn::class)
@ValuesProvider(NumericTableColumnsProvider::class)
annotation class DWTableNumericColumn
