/**
 * Marks every class in this package as internal, not public API.
 */
@ApiStatus.Internal
package com.intellij.python.endpointsMicroservicesUI;

import org.jetbrains.annotations.ApiStatus;
