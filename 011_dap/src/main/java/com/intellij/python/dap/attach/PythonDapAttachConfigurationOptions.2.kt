package com.intellij.python.dap.attach

internal const val DEFAULT_ATTACH_PORT: Int = 3000
/**
 * Derived from DEFAULT_ATTACH_PORT, so the default address always follows the port:
 * "localhost:3000".
 */
internal const val DEFAULT_ATTACH_ADDRESS: String = "localhost:$DEFAULT_ATTACH_PORT"

internal const val DEFAULT_REMOTE_ROOT = "./"
