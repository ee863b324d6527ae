package com.jetbrains.rdserver.lambdaTests

import com.jetbrains.rd.util.lifetime.Lifetime

// Callback used when binding the model; it only checks the host flag and does no further work.
internal class BackendLambdaTestHostBindModelClosure : suspend (Lifetime, Unit) -> Unit {

  override suspend fun invoke(lifetime: Lifetime, unit: Unit) {
    if (BackendLambdaTestHost.isDisabled()) return
  }
}
