package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service

/** The host's remote-window service; a host started without a project postpones the welcome frame until a client asks for it. */
class LuxHostService {
  @Volatile var welcomeFramePostponed = false; private set

  fun postponeWelcomeFrameShowing() {
    welcomeFramePostponed = true
  }

  companion object {
    @JvmStatic fun getInstance(): LuxHostService = service<LuxHostService>()
  }
}
