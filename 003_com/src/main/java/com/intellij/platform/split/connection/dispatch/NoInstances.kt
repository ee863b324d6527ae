/*
 * Declares a bodiless class whose private constructor stops code outside it from creating
 * instances.
 */
package com.intellij.platform.split.connection.dispatch

internal class NoInstances private constructor()
