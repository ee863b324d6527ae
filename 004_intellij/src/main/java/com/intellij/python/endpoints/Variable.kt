/*
 * Pairs an ObjectUID with a PyElement; equality compares both fields.
 */
package com.intellij.python.endpoints

import com.jetbrains.python.psi.PyElement

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class Variable(val objectUID: ObjectUID, val pyElement: PyElement)
