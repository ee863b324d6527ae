package com.jetbrains.rdserver.clientsession

/** A value of a client session's state (its id, its port binding), shown in logs with its tag. */
interface Stateful
