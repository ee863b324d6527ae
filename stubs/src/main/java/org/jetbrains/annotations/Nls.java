// Stand-in for the maker's annotations library (not rebuilt).
package org.jetbrains.annotations;

import java.lang.annotation.*;

@Documented @Retention(RetentionPolicy.CLASS)
@java.lang.annotation.Target({java.lang.annotation.ElementType.METHOD, java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.PARAMETER, java.lang.annotation.ElementType.LOCAL_VARIABLE, java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.TYPE})
public @interface Nls {
  enum Capitalization { NotSpecified, Title, Sentence }

  Capitalization capitalization() default Capitalization.NotSpecified;
}
