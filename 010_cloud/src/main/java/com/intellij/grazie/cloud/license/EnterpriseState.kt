/*
 * Records the outcome of the organisation's server provisioning: nothing provisioned, a server URL
 * with an access token, or a failure message. of() maps each provisioner result to exactly one of
 * these.
 */
package com.intellij.grazie.cloud.license

import com.intellij.platform.ide.provisioner.ProvisionedServiceConfigurationResult

/**
 * The cloud server an organisation provisioned, if any.
 */
sealed interface EnterpriseState {
  data object NotConfigured : EnterpriseState
  data class Configured(val serverUrl: String, val accessToken: String) : EnterpriseState {
    /**
     * The printed form shows only the server URL, never the access token.
     */
    override fun toString(): String = "Configured($serverUrl)"
  }
  data class Failed(val message: String) : EnterpriseState

  companion object {
    /**
     * Success keeps the URL and token, Failure keeps its message, and NotProvisioned becomes
     * NotConfigured.
     */
    fun of(result: ProvisionedServiceConfigurationResult): EnterpriseState = when (result) {
      is ProvisionedServiceConfigurationResult.Success -> Configured(result.serviceUrl, result.accessToken)
      is ProvisionedServiceConfigurationResult.Failure -> Failed(result.message)
      ProvisionedServiceConfigurationResult.NotProvisioned -> NotConfigured
    }
  }
}
