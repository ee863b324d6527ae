/**
 * Marks this package as internal, not public API.
 */
@ApiStatus.Internal
package com.intellij.python.pro.celery;

import org.jetbrains.annotations.ApiStatus;
