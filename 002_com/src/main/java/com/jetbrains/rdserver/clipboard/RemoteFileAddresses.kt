package com.jetbrains.rdserver.clipboard

import com.jetbrains.codeWithMe.model.RemoteFileAddress

/** A path of the client's machine as the host addresses it (separators as '/'). */
fun String.toRemoteFileAddress(): RemoteFileAddress = RemoteFileAddress(replace('\\', '/'))
