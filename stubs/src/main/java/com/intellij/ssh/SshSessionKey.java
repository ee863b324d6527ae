// Stand-in for the host IDE's SSH API (not rebuilt): what tells SSH sessions apart (user, host, port).
package com.intellij.ssh;

public record SshSessionKey(String user, String host, int port) {
}
