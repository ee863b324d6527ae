// Stand-in for the maker's annotations library (not rebuilt).
package org.jetbrains.annotations;

import java.lang.annotation.*;

@Documented @Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.TYPE, ElementType.PACKAGE, ElementType.TYPE_USE})
public @interface NonNls {
}
