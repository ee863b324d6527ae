/*
 * Declares only an empty class with no members or state.
 */
package com.jetbrains.thinclient.connection

class ThinClientConstants
