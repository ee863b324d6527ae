// Stand-in for the Python plug-in (host, not rebuilt): marks the data of a remote interpreter.
package com.jetbrains.python.sdk;

public interface PyRemoteSdkAdditionalDataMarker {
}
