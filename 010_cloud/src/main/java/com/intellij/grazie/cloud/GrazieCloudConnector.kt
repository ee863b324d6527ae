/*
 * Keeps one cloud client for the current login state and builds a new client when that state
 * changes. Only the Cloud and Enterprise states give a client; every other state gives null.
 */
package com.intellij.grazie.cloud

import ai.grazie.client.GrazieApi
import com.intellij.grazie.cloud.license.GrazieLoginManager
import com.intellij.grazie.cloud.license.GrazieLoginState

/**
 * Hands out the cloud client for the current login state: none without credentials.
 */
object GrazieCloudConnector {
  @Volatile
  private var client: Pair<GrazieLoginState, GrazieApi>? = null

  fun api(): GrazieApi? {
    val state = GrazieLoginManager.state().value
    // The cached client is reused only while the current state equals the cached one; data-class
    // equality compares tokens, so a new token gives a new client.
    client?.let { (cachedState, api) -> if (cachedState == state) return api }
    val api = when (state) {
      is GrazieLoginState.Cloud -> GrazieApi.connect(state.accessToken)
      is GrazieLoginState.Enterprise -> GrazieApi.connect(state.accessToken, state.serverUrl)
      else -> return null
    }
    client = state to api
    return api
  }
}
