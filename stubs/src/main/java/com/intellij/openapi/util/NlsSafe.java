// Stand-in for the host IDE's API (not rebuilt): localization annotations.
package com.intellij.openapi.util;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
public @interface NlsSafe {
}
