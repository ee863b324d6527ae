// Stand-in for the host IDE's API (not rebuilt): what to tell the user about a network failure.
package com.intellij.util.io

import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

object NetUtils {
  fun getNetworkErrorSolutionMessage(e: IOException, html: Boolean): String? = when (e) {
    is UnknownHostException -> "Check the host name and your DNS settings"
    is ConnectException -> "Check that the server is running and reachable"
    is SSLException -> "Check the server's certificate"
    else -> null
  }
}
