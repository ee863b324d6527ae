/*
 * The callback has an empty default body, so implementers override it only when they need it.
 */
package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation

/** Hears of each drawing operation of the host that a Lux panel applied to its buffer. */
interface LuxRendererListener {
  fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {}
}
