/*
 * Project-level service holding a coroutine scope injected by the platform.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
private class SplitComponentsParentCoroutineScope(val cs: CoroutineScope)
