// Stand-in for the host IDE's API (not rebuilt): bridges the host's test frameworks call to sync protocol events.
package com.intellij.remoteDev.tests

interface LambdaTestBridge { suspend fun syncProtocolEvents() }
interface DistributedTestBridge { suspend fun syncProtocolEvents() }
