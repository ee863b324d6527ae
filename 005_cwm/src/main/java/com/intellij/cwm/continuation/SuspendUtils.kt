/*
 * Declares a class whose private constructor blocks instantiation from outside.
 */
package com.intellij.cwm.continuation

class SuspendUtils private constructor()
