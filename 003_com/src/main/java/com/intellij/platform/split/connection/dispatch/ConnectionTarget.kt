package com.intellij.platform.split.connection.dispatch

import com.intellij.platform.split.connection.impl.creator.ConnectionCreator

internal class ConnectionTarget(val source: ConnectionCreator.Connection) : Target {
}
