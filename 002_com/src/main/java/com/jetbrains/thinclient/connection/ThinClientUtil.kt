package com.jetbrains.thinclient.connection

/**
 * Empty class whose private constructor prevents creating instances from outside it.
 */
class ThinClientUtil private constructor()
