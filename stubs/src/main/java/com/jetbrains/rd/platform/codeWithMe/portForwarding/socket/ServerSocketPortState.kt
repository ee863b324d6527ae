// Stand-in for the rd platform (not rebuilt): the state of the listening socket behind a forwarded port.
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

enum class ServerSocketPortState { NotStarted, Listening, Closed, Failed }
