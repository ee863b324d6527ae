// Stand-in for the host IDE's API (not rebuilt): a child coroutine of a scope on the background pool.
package com.intellij.openapi.rd.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchChildBackground(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Default, block = action)
