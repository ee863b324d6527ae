/*
 * Holds a select-in target, a file context and a focus flag; when run as a coroutine body, it asks
 * the target to select that context and ignores the scope argument.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.FileSelectInContext
import com.intellij.ide.SelectInTarget
import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingSelectFromFrontendClosure2(
    private val selectInTarget: SelectInTarget,
    private val context: FileSelectInContext,
    private val requestFocus: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        selectInTarget.selectIn(context, requestFocus)
    }
}
