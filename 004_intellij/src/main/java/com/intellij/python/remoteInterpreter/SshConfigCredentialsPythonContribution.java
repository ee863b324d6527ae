/*
 * Registers SSH-config credentials as a Python credentials contribution, with one object serving
 * as both the credentials contribution and its own language contribution.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.remote.CredentialsType;
import com.intellij.remote.SshConfigCredentialsHolder;
import com.intellij.remote.ext.CredentialsLanguageContribution;
import com.jetbrains.plugins.remotesdk.SshConfigCredentialsLanguageContribution;
import com.jetbrains.plugins.remotesdk.SshConfigCredentialsType;
import com.jetbrains.python.remote.PyCredentialsContribution;

public final class SshConfigCredentialsPythonContribution extends CredentialsLanguageContribution<PyCredentialsContribution>
  implements PyCredentialsContribution<SshConfigCredentialsHolder> , SshConfigCredentialsLanguageContribution {

  @Override
  public CredentialsType<SshConfigCredentialsHolder>getType() {
    // The raw cast adapts the singleton type to the generic return type declared here.
    return (CredentialsType)SshConfigCredentialsType.getInstance();
  }

  @Override
  public Class<PyCredentialsContribution> getLanguageContributionClass() { return PyCredentialsContribution.class; }

  @Override
  public PyCredentialsContribution<?> getLanguageContribution() {
    // Returning this makes the contribution its own Python-specific handler.
    return this;
  }

  @Override
  public boolean isValid(SshConfigCredentialsHolder credentials) {
    // Every holder is accepted; no check is made on its contents.
    return true;
  }

  @Override
  public boolean isPackageManagementEnabled() {
    return true;
  }

  /**
   * Both coverage flags report false, while package management and remote process start report
   * true.
   */
  @Override
  public boolean isSpecificCoverageAttach() {
    return false;
  }

  @Override
  public boolean isSpecificCoveragePatch() {
    return false;
  }

  @Override
  public boolean isRemoteProcessStartSupported() {
    return true;
  }
}
