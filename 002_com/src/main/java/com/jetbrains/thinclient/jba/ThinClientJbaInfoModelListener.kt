package com.jetbrains.thinclient.jba

import com.intellij.ui.JBAccountInfoService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** Answers the host's account requests with the client's own account service. */
class ThinClientJbaInfoModelListener(val jbaInfoService: JBAccountInfoService) {
  /** Answers an id-token request of the host. */
  fun subscribeOnAuthDataIdToken(scope: CoroutineScope) = scope.async(block = ThinClientJbaInfoModelListenerSubscribeOnAuthDataIdTokenClosure1x1(this))
}
