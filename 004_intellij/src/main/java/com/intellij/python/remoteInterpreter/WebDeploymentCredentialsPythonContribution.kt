/*
 * Adds Python support for web deployment credentials. A single object acts both as the
 * contribution registered for that credentials type and as the Python-specific contribution it
 * hands back. It accepts every credentials holder as valid, enables package management and remote
 * process start, and turns off the specific coverage attach and patch handling.
 */
package com.intellij.python.remoteInterpreter

import com.intellij.remote.CredentialsType
import com.intellij.remote.WebDeploymentCredentialsHolder
import com.intellij.remote.ext.CredentialsLanguageContribution
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsLanguageContributor
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType
import com.jetbrains.python.remote.PyCredentialsContribution

class WebDeploymentCredentialsPythonContribution : CredentialsLanguageContribution<PyCredentialsContribution<*>>(),
                                                   PyCredentialsContribution<WebDeploymentCredentialsHolder>,
                                                   WebDeploymentCredentialsLanguageContributor {
  override fun getType(): CredentialsType<*> = WebDeploymentCredentialsType.getInstance()
  override fun getLanguageContributionClass(): Class<PyCredentialsContribution<*>> = PyCredentialsContribution::class.java as Class<PyCredentialsContribution<*>>
  /**
   * Returns itself, so a lookup of the Python contribution yields this same instance.
   */
  override fun getLanguageContribution(): PyCredentialsContribution<*> = this
  override fun isValid(credentials: WebDeploymentCredentialsHolder): Boolean = true
  override fun isPackageManagementEnabled(): Boolean = true
  override fun isSpecificCoverageAttach(): Boolean = false
  override fun isSpecificCoveragePatch(): Boolean = false
  override fun isRemoteProcessStartSupported(): Boolean = true
}
