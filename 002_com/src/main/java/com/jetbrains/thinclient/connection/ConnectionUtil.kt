/*
 * A class with no members; its private constructor blocks outside instantiation.
 */
package com.jetbrains.thinclient.connection

class ConnectionUtil private constructor()
