// Stand-in for the remote SDK plug-in (host, not rebuilt): marks a language contribution for deployment-server credentials.
package com.jetbrains.plugins.remotesdk;

public interface WebDeploymentCredentialsLanguageContributor {
}
