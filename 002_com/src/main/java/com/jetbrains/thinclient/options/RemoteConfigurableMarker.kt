package com.jetbrains.thinclient.options

/** Marks a settings page that the host shows on this client (its content comes over the protocol). */
interface RemoteConfigurableMarker
