// Stand-in for the host IDE's API (not rebuilt): where a client build is downloaded from.
package com.intellij.remoteDev.connection

data class JetBrainsClientDownloadInfo(val hostBuildNumber: String, val clientBuildNumber: String, val downloadUrl: String)
