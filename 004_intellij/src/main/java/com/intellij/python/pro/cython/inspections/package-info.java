/**
 * Marks this inspections package as internal, not public API.
 */
@ApiStatus.Internal
package com.intellij.python.pro.cython.inspections;

import org.jetbrains.annotations.ApiStatus;
