/*
 * Declares an empty class whose private constructor prevents creating instances from outside it.
 */
package com.jetbrains.rdserver.util

class UtilityHolder private constructor()
