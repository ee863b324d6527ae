/*
 * Picks the project synchronizer for an SDK by its credentials type, comparing against the
 * singleton instance of each SSH, SSH-config and web-deployment type. Any other type gets null,
 * meaning this provider offers no synchronizer.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.remote.CredentialsType;
import com.jetbrains.plugins.remotesdk.SshConfigCredentialsType;
import com.jetbrains.plugins.remotesdk.SshCredentialsType;
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType;
import com.jetbrains.python.remote.PyProjectSynchronizer;
import com.jetbrains.python.remote.PyProjectSynchronizerProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gives SDKs on an SSH server, an SSH configuration or a deployment server their deployment-based project synchronizer.
 */
public final class PySshProjectSynchronizerProvider extends PyProjectSynchronizerProvider {
  @Override
  public @Nullable PyProjectSynchronizer getSynchronizer(@NotNull CredentialsType<?> credsType, @NotNull Sdk sdk) {
    // Compared by identity with each type's singleton, so only those exact instances match.
    if (credsType == SshCredentialsType.getInstance()) return new PySshProjectSynchronizer(sdk);
    if (credsType == SshConfigCredentialsType.getInstance()) return new PySshConfigProjectSynchronizer(sdk);
    // The web-deployment synchronizer comes from a factory method rather than a constructor.
    if (credsType == WebDeploymentCredentialsType.getInstance()) return PyWebDeploymentProjectSynchronizer.newInstance(sdk);
    return null;
  }
}
