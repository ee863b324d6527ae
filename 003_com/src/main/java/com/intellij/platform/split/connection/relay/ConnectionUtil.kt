/*
 * Memberless class whose private constructor blocks instantiation from outside it.
 */
package com.intellij.platform.split.connection.relay

class ConnectionUtil private constructor()
