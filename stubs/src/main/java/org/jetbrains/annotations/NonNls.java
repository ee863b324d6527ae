// Stand-in for the maker's annotations library (not rebuilt).
package org.jetbrains.annotations;

import java.lang.annotation.*;

@Documented @Retention(RetentionPolicy.CLASS)
public @interface NonNls {
}
