/**
 * Marks the Cython parser package as internal API.
 */
@ApiStatus.Internal
package com.intellij.python.pro.cython.parser;

import org.jetbrains.annotations.ApiStatus;
