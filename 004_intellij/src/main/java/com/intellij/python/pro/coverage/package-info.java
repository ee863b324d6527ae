/**
 * Marks the coverage package as internal API, not meant for outside use.
 */
@ApiStatus.Internal
package com.intellij.python.pro.coverage;

import org.jetbrains.annotations.ApiStatus;
