package com.jetbrains.rdserver.completion

import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rd.util.lifetime.Lifetime

// Custom lookup models created this way provide no preview.
internal class BackendClientLookupManagerListenerCompanionCreateCustomLookupModelClosure :
  suspend (Lifetime, Int) -> RdIntentionPreviewInfo? {

  override suspend fun invoke(lifetime: Lifetime, itemIndex: Int): RdIntentionPreviewInfo? = null
}
