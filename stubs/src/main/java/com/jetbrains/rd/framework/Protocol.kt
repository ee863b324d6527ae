// Stand-in for the rd framework (not rebuilt): protocol and its models.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IScheduler

interface IProtocol {
  val scheduler: IScheduler
}

interface IRdDynamic {
  val protocol: IProtocol?
}
