package com.jetbrains.rdserver.session

/** What the host decided about a connecting client. */
enum class AuthState { PROCEED, WRONG_PASSWORD, GUEST_LIMIT_REACHED, REJECTED }
