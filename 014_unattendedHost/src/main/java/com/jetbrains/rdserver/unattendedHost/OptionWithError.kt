package com.jetbrains.rdserver.unattendedHost

/** A command-line value the starter worked out, with the warning to show when it had to guess it. */
class OptionWithError(val value: String, val error: String? = null)
