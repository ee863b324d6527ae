/*
 * Registers plain Docker credentials as a Python credentials contribution. It acts as its own
 * language contribution and fixes the Python feature flags for this connection type: no package
 * management and no remote process start, but dedicated coverage handling. Validity requires an
 * account name that matches a configured Docker cloud server.
 */
package com.intellij.python.docker;

import com.intellij.docker.DockerCloudType;
import com.intellij.docker.remote.DockerCredentialsHolder;
import com.intellij.docker.remote.DockerCredentialsType;
import com.intellij.docker.remote.DockerEditableCredentialsContribution;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.ext.CredentialsLanguageContribution;
import com.intellij.remoteServer.configuration.RemoteServersManager;
import com.jetbrains.python.remote.PyCredentialsContribution;

public final class DockerCredentialsPythonContribution
  extends CredentialsLanguageContribution<PyCredentialsContribution>
  implements PyCredentialsContribution<DockerCredentialsHolder>, DockerEditableCredentialsContribution {
  @Override
  public CredentialsType getType() {
    return DockerCredentialsType.getInstance();
  }

  @Override
  public Class<PyCredentialsContribution> getLanguageContributionClass() {
    return PyCredentialsContribution.class;
  }

  @Override
  public PyCredentialsContribution getLanguageContribution() {
    // Since this class implements PyCredentialsContribution, the contribution it exposes is
    // itself.
    return this;
  }

  @Override
  public boolean isValid(DockerCredentialsHolder credentials) {
    String accountName = credentials.getAccountName();
    // An empty account name is rejected at once. Otherwise the credentials stay valid only while
    // RemoteServersManager still holds a Docker server with that name.
    return StringUtil.isNotEmpty(accountName) && RemoteServersManager.getInstance().findByName(accountName, DockerCloudType.getInstance()) != null;
  }

  @Override
  public boolean isPackageManagementEnabled() {
    return false;
  }

  @Override
  public boolean isSpecificCoverageAttach() {
    return true;
  }

  @Override
  public boolean isSpecificCoveragePatch() {
    return true;
  }

  @Override
  public boolean isRemoteProcessStartSupported() {
    return false;
  }
}
