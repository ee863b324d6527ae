/*
 * Answers a suspend request with the result of getFingerprints, ignoring both the lifetime and the
 * Unit argument.
 */
package com.jetbrains.rdserver.diagnostics

import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.rd.util.lifetime.Lifetime

internal class CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure4 : suspend (Lifetime, Unit) -> FingerprintsData {
  override suspend operator fun invoke(lifetime: Lifetime, unit: Unit): FingerprintsData {
    return getFingerprints()
  }
}
