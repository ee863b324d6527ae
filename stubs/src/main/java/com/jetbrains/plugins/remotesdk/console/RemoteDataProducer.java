// Stand-in for the host IDE's remote SDK plug-in (not rebuilt): texts of the remote connection chooser.
package com.jetbrains.plugins.remotesdk.console;

public final class RemoteDataProducer {
  public static final java.util.function.Supplier<String> NO_HOST_TO_CONNECT_SUPPLIER = () -> "No Host to Connect";
  private RemoteDataProducer() { }
}
