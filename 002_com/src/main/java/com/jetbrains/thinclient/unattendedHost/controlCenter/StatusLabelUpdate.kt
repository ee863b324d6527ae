package com.jetbrains.thinclient.unattendedHost.controlCenter

/** What the host label's status shows: its kind (such as "connected" or "error") and text. */
data class StatusLabelUpdate(val kind: String, val status: String?)
