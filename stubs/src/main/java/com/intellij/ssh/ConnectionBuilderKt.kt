// Stand-in for the host IDE's SSH API (not rebuilt): the connection builder of some credentials (Kotlin form).
@file:JvmName("ConnectionBuilderKt")
package com.intellij.ssh

import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteCredentials

/**
 * Ignores project and allowDialogs and never prompts, unlike the platform's builder, which may ask
 * for passwords.
 */
@JvmOverloads
fun RemoteCredentials.connectionBuilder(project: Project? = null, allowDialogs: Boolean = true): ConnectionBuilder = ConnectionBuilder(this)
