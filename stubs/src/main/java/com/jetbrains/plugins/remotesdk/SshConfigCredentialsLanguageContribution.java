// Stand-in for the remote SDK plug-in (host, not rebuilt): marks a language contribution for SSH-configuration credentials.
package com.jetbrains.plugins.remotesdk;

public interface SshConfigCredentialsLanguageContribution {
}
