// Stand-in for the rd framework (not rebuilt): the pending result of a call, told to listeners when it comes.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.ISource

interface IRdTask<T> {
  val result: ISource<RdTaskResult<T>>
}
