// Stand-in for the host IDE's remote SDK API (not rebuilt): how an SSH connection authenticates.
package com.intellij.remote;

public enum AuthType { PASSWORD, KEY_PAIR, OPEN_SSH }
