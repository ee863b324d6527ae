package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service

/** The host's window streaming: whether the welcome frame waits (an unattended host opens a project instead). */
class LuxHostService {
  @Volatile var isWelcomeFrameShowingPostponed = false; private set

  fun postponeWelcomeFrameShowing() { isWelcomeFrameShowingPostponed = true }

  companion object {
    fun getInstance(): LuxHostService = service()
  }
}
