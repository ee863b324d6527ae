/*
 * Supplies a suspend callback over a lifetime and Unit that returns at once.
 */
package com.jetbrains.rdserver.distributedTests

import com.jetbrains.rd.util.lifetime.Lifetime

internal class BackendDistributedTestHostBindModelClosure : suspend (Lifetime, Unit) -> Unit {
  override suspend operator fun invoke(lifetime: Lifetime, unit: Unit) {
    // Intentionally does nothing
  }
}
