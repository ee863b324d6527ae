// Stand-in for the host IDE's remote SDK API (not rebuilt): where a remote connection comes from.
package com.intellij.remote;

public enum RemoteConnectionType { DEFAULT_SDK, REMOTE_SDK, CURRENT_VAGRANT, SSH_CONFIG, DEPLOYMENT_SERVER, NONE }
