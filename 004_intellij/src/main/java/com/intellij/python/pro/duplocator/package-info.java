/**
 * Marks the Python duplicate-detection package as internal API.
 */
@ApiStatus.Internal
package com.intellij.python.pro.duplocator;

import org.jetbrains.annotations.ApiStatus;
