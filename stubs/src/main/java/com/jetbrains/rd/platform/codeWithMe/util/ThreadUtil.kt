// Stand-in for the rd platform (not rebuilt): thread helpers.
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  @JvmStatic
  fun gracefullyJoinThread(thread: Thread, timeoutMs: Long = 500) {
    if (thread == Thread.currentThread()) return
    thread.join(timeoutMs)
    if (thread.isAlive) {
      thread.interrupt()
      thread.join(timeoutMs)
    }
  }
}
