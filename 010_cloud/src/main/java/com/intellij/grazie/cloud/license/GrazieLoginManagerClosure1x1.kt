/*
 * Flow collector for provisioner configuration results: it traces each result, then passes it to
 * the manager to recompute its enterprise state.
 */
package com.intellij.grazie.cloud.license

import com.intellij.platform.ide.provisioner.ProvisionedServiceConfigurationResult
import kotlinx.coroutines.flow.FlowCollector

internal class GrazieLoginManagerClosure1x1(private val manager: GrazieLoginManager) : FlowCollector<ProvisionedServiceConfigurationResult> {
  override suspend fun emit(result: ProvisionedServiceConfigurationResult) {
    logger.trace("Provisioner state changed: $result")
    // Each emission is handled in arrival order.
    manager.computeEnterpriseState(result)
  }
}
