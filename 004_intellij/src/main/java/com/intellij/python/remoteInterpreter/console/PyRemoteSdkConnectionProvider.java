/*
 * Supplies SSH remote connectors drawn from the configured Python SDKs. collectRemoteConnectors
 * scans every Python SDK and wraps legacy remote SDK data and SSH target data in two private
 * connector types that share the SdkConnector base. getRemoteConnector resolves a connector by
 * connection type. DEFAULT_SDK uses the current SDK of the context module or project and shows a
 * warning when that SDK is not remote, while REMOTE_SDK matches an SDK by its id. The current SDK
 * lookup tries the context module first, then the project's modules in order.
 */
package com.intellij.python.remoteInterpreter.console;

import com.intellij.execution.target.TargetEnvironmentConfiguration;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.RemoteConnectionType;
import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkProperties;
import com.intellij.remote.ext.CredentialsLanguageContribution;
import com.intellij.util.Consumer;
import com.jetbrains.plugins.remotesdk.SshConnectionProvider;
import com.jetbrains.plugins.remotesdk.console.RemoteDataProducer;
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfigurationBase;
import com.jetbrains.python.PyBundle;
import com.jetbrains.python.remote.PyCredentialsContribution;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;
import com.jetbrains.python.target.PyTargetAwareAdditionalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyRemoteSdkConnectionProvider implements SshConnectionProvider {

  @Override
  public @NotNull Collection<? extends RemoteConnector> collectRemoteConnectors() {
    return collectRemoteInterpreters();
  }

  /**
   * Builds a new list on each call, in the order given by getAllSdks; SDKs whose additional data
   * is null or of any other kind add nothing.
   */
  private static @NotNull List<RemoteConnector> collectRemoteInterpreters() {
    final List<RemoteConnector> result = new ArrayList<>();
    for (Sdk sdk : PythonSdkUtil.getAllSdks()) {
      final SdkAdditionalData sdkAdditionalData = sdk.getSdkAdditionalData();
      if (sdkAdditionalData instanceof PyRemoteSdkAdditionalDataBase) {
        final var additionalData = (PyRemoteSdkAdditionalDataBase)sdkAdditionalData;
        CredentialsType<?> credentialsType = additionalData.getRemoteConnectionType();
        // Skip interpreters whose credentials contribution cannot start remote processes
        boolean sshNotSupported = CredentialsLanguageContribution.EP_NAME
          .getExtensionList().stream()
          .filter((contribution) -> contribution.getType().equals(credentialsType))
          .filter(PyCredentialsContribution.class::isInstance)
          .map(PyCredentialsContribution.class::cast)
          .anyMatch(Predicate.not(PyCredentialsContribution::isRemoteProcessStartSupported));
        // anyMatch drops the SDK as soon as one contribution of its credentials type reports no
        // remote process support; if no contribution matches the type at all, anyMatch is false
        // and the SDK is kept.
        if (sshNotSupported) continue;

        result.add(new RemoteInterpreterConnector(sdk, additionalData));
      }
      else if (sdkAdditionalData instanceof PyTargetAwareAdditionalData pyTargetData) {
        TargetEnvironmentConfiguration configuration = pyTargetData.getTargetEnvironmentConfiguration();
        // Target-aware SDKs whose target configuration is not an SSH one are left out.
        if (configuration instanceof SshTargetEnvironmentConfigurationBase sshConfig) {
          result.add(new SshTargetInterpreterConnector(sdk, pyTargetData, sshConfig));
        }
      }
    }
    return result;
  }

  @Override
  public @Nullable RemoteConnector getRemoteConnector(@NotNull RemoteConnectionType type,
                                                      @Nullable String id,
                                                      @NotNull Project project,
                                                      @Nullable Module contextModule) {
    // For DEFAULT_SDK the id argument is ignored and the connector comes from the current SDK
    // instead.
    if (type == RemoteConnectionType.DEFAULT_SDK) {
      SdkAdditionalData sdkAdditionalData = getCurrentSdkAdditionalData(project, contextModule);
      // Only PyRemoteSdkAdditionalData yields a connector in this branch; the base class accepted
      // in the REMOTE_SDK branch is not enough here.
      if (sdkAdditionalData instanceof PyRemoteSdkAdditionalData) {
        PyRemoteSdkAdditionalData data = (PyRemoteSdkAdditionalData)sdkAdditionalData;
        return new PyRemoteSdkConnector(data);
      } else if (sdkAdditionalData != null) {
        String message = PythonRemoteInterpreterBundle.message("remote.connection.error.current.interpreter.is.not.remote");
        String title = RemoteDataProducer.NO_HOST_TO_CONNECT_SUPPLIER.get();
        Messages.showWarningDialog(project, message, title);
      }
    }
    else if (type == RemoteConnectionType.REMOTE_SDK) {
      for (Sdk sdk : PythonSdkUtil.getAllSdks()) {
        SdkAdditionalData data = sdk.getSdkAdditionalData();
        // The first SDK in getAllSdks order whose SDK id equals id wins, so later SDKs with the
        // same id are never reached.
        if (data instanceof PyRemoteSdkAdditionalDataBase && StringUtil.equals(id, ((PyRemoteSdkAdditionalDataBase)data).getSdkId())) {
          return new RemoteInterpreterConnector(sdk, (PyRemoteSdkAdditionalDataBase)data);
        }
      }
    }
    // Reached for any other connection type, when no SDK matches, or after the warning.
    return null;
  }

  @Override
  public @Nls String getSettingCreationDescription() {
    return PythonRemoteInterpreterBundle.message("settings.add.python.remote.interpreter");
  }

  @Override
  public @NotNull @Nls String getRadioButtonDescription() {
    return PyBundle.message("settings.default.remote.interpreter");
  }

  @Override
  public @NotNull RemoteConnectionType getTypeForConfigurable() {
    // The configurable always works with the default-SDK connection type, which getRemoteConnector
    // resolves through the current SDK.
    return RemoteConnectionType.DEFAULT_SDK;
  }

  /**
   * Base connector type: the id comes from the SDK data and the name from the SDK itself. The type
   * is always REMOTE_SDK, so the id a connector reports is the same one the REMOTE_SDK branch of
   * getRemoteConnector matches against.
   */
  private abstract static class SdkConnector<T extends RemoteSdkProperties> implements RemoteConnector {
    private final @NotNull Sdk mySdk;
    protected final @NotNull T mySdkAdditionalData;

    protected SdkConnector(@NotNull Sdk sdk, @NotNull T sdkAdditionalData) {
      mySdk = sdk;
      mySdkAdditionalData = sdkAdditionalData;
    }

    @Override
    public final String getId() {
      return mySdkAdditionalData.getSdkId();
    }

    @Override
    public final @NotNull @NlsSafe String getName() {
      return mySdk.getName();
    }

    @Override
    public final @NotNull RemoteConnectionType getType() {
      return RemoteConnectionType.REMOTE_SDK;
    }

    @Override
    public @NotNull String toString() {
      // Returns the SDK name, the same value as getName.
      return getName();
    }
  }

  private static class RemoteInterpreterConnector extends SdkConnector<PyRemoteSdkAdditionalDataBase> {
    RemoteInterpreterConnector(Sdk sdk, PyRemoteSdkAdditionalDataBase sdkAdditionalData) {
      super(sdk, sdkAdditionalData);
    }

    @Override
    public void produceRemoteCredentials(Consumer<? super RemoteCredentials> consumer) {
      // Forwards each credentials object that the SDK data produces to the caller's consumer.
      mySdkAdditionalData.produceRemoteCredentials(null, true, credentials -> consumer.accept(credentials));
    }

    @Override
    public @NonNls @NotNull Object getConnectorKey() {
      // The key is taken from the SDK data and not from the Sdk object.
      return mySdkAdditionalData.getRemoteSdkDataKey();
    }
  }

  private static class SshTargetInterpreterConnector extends SdkConnector<PyTargetAwareAdditionalData> {
    private final SshTargetEnvironmentConfigurationBase mySshTargetConfiguration;

    private SshTargetInterpreterConnector(Sdk sdk,
                                          PyTargetAwareAdditionalData sdkAdditionalData,
                                          SshTargetEnvironmentConfigurationBase sshTargetConfiguration) {
      super(sdk, sdkAdditionalData);
      mySshTargetConfiguration = sshTargetConfiguration;
    }

    @Override
    public void produceRemoteCredentials(@NotNull Consumer<? super RemoteCredentials> remoteCredentialsConsumer) {
      // Credentials are looked up on the SSH target configuration and passed to the consumer in a
      // single call.
      remoteCredentialsConsumer.consume(mySshTargetConfiguration.findRemoteCredentials(null));
    }

    @Override
    public @NotNull Object getConnectorKey() {
      // The configuration object itself is the key, so connectors built on the same configuration
      // instance share a key.
      return mySshTargetConfiguration;
    }
  }

  /**
   * Returns null when no current SDK is found.
   */
  private static @Nullable SdkAdditionalData getCurrentSdkAdditionalData(Project project, @Nullable Module contextModule) {
    final Sdk sdk = findCurrentSdk(project, contextModule);
    return sdk != null ? sdk.getSdkAdditionalData() : null;
  }

  private static @Nullable Sdk findCurrentSdk(Project project, @Nullable Module contextModule) {
    // The context module's SDK takes priority over the project-wide search below.
    Sdk sdk = PythonSdkUtil.findPythonSdk(contextModule);
    if (sdk != null) {
      return sdk;
    }
    // Fallback that scans the project's modules in order and returns the first non-null Python
    // SDK, or null if none of them has one.
    return Arrays.stream(ModuleManager.getInstance(project).getModules())
      .sequential()
      .map(PythonSdkUtil::findPythonSdk)
      .filter(Objects::nonNull)
      .findFirst()
      .orElse(null);
  }
}
