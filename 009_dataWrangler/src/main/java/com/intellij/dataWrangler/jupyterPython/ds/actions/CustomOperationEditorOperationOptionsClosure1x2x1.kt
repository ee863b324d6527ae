/*
 * A composable lambda over an untyped receiver: each call casts the receiver to
 * CustomOperationEditor and renders SummaryFormatDescription.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import androidx.compose.runtime.Composable

internal class CustomOperationEditorOperationOptionsClosure1x2x1(private val receiver: Any) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		(receiver as CustomOperationEditor).SummaryFormatDescription()
	}
}
