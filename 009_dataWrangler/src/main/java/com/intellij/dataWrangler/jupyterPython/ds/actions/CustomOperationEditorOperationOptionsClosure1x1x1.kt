/*
 * Wraps an untyped receiver as a composable lambda that casts it to CustomOperationEditor and
 * renders SummaryFormatDescription on every invocation.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import androidx.compose.runtime.Composable

internal class CustomOperationEditorOperationOptionsClosure1x1x1(private val receiver: Any) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		(receiver as CustomOperationEditor).SummaryFormatDescription()
	}
}
