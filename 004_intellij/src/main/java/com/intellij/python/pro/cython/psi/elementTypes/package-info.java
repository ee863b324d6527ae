/**
 * Marks this package's element types as internal API, not meant for outside use.
 */
@ApiStatus.Internal
package com.intellij.python.pro.cython.psi.elementTypes;

import org.jetbrains.annotations.ApiStatus;
