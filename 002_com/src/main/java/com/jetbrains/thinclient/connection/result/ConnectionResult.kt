package com.jetbrains.thinclient.connection.result

/** How an attempt to connect from a link ended. */
interface ConnectionResult

/** The connection is up. */
object ConnectionEstablished : ConnectionResult

/** The link's connection adapter can't connect (an adapter is missing or failed). */
class AdapterConnectionResult(val message: String?) : ConnectionResult
