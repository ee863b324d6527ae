/*
 * Connector for the DEFAULT_SDK connection type, built from a single remote SDK's data. Its name,
 * credentials and key all come from the object returned by data.copy().
 */
package com.intellij.python.remoteInterpreter.console;

import com.intellij.openapi.util.NlsSafe;
import com.intellij.remote.RemoteConnectionType;
import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.util.Consumer;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("DeprecatedIsStillUsed")
public class PyRemoteSdkConnector implements RemoteConnector {

  private final PyRemoteSdkAdditionalData myData;

  public PyRemoteSdkConnector(PyRemoteSdkAdditionalData data) {
    // Stores the result of copy() rather than the object passed in, and every method reads from
    // that stored object.
    myData = data.copy();
  }

  @Override
  public String getId() {
    return "";
  }

  @Override
  public @NotNull @NlsSafe String getName() {
    // The name shown is the SDK id, not a display name.
    return myData.getSdkId();
  }

  @Override
  public @NotNull RemoteConnectionType getType() {
    return RemoteConnectionType.DEFAULT_SDK;
  }

  @Override
  public void produceRemoteCredentials(Consumer<? super RemoteCredentials> consumer) {
    // Passes each credentials object the data produces straight to the consumer.
    myData.produceRemoteCredentials(null, true, credentials -> consumer.accept(credentials));
  }

  @Override
  public @NonNls @NotNull Object getConnectorKey() {
    return myData.getRemoteSdkDataKey();
  }
}
