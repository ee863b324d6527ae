// Stand-in for the host IDE's enterprise provisioner (not rebuilt): services an organisation configured; this machine has none.
package com.intellij.platform.ide.provisioner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

sealed interface ProvisionedServiceConfigurationResult {
  data object NotProvisioned : ProvisionedServiceConfigurationResult
  data class Success(val serviceUrl: String, val accessToken: String) : ProvisionedServiceConfigurationResult
  data class Failure(val message: String) : ProvisionedServiceConfigurationResult
}

object ProvisionedServiceRegistry {
  private val configurations = java.util.concurrent.ConcurrentHashMap<String, MutableStateFlow<ProvisionedServiceConfigurationResult>>()

  /** The configuration of the service [serviceId], as it changes. */
  fun configurationFlow(serviceId: String): Flow<ProvisionedServiceConfigurationResult> =
    configurations.computeIfAbsent(serviceId) { MutableStateFlow(ProvisionedServiceConfigurationResult.NotProvisioned) }
}
