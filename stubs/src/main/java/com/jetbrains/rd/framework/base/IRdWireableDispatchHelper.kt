// Stand-in for the rd framework (not rebuilt): dispatching of wire messages.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.util.reactive.IScheduler

interface IRdWireableDispatchHelper {
  fun dispatch(scheduler: IScheduler? = null, action: () -> Unit)
}
