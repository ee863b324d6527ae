/**
 * Marks the Cython structure view package as internal API.
 */
@ApiStatus.Internal
package com.intellij.python.pro.cython.structureView;

import org.jetbrains.annotations.ApiStatus;
