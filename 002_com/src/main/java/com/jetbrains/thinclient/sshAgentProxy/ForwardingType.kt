package com.jetbrains.thinclient.sshAgentProxy

/** Which keys the host may use: those of the user's own agent, or one key file given to an agent of its own. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long a granted access lasts. */
enum class ProvideAccessType { AllowForThisRequest, AllowForSession }
