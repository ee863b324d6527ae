// Stand-in for the host IDE's API (not rebuilt): threading contract annotation.
package com.intellij.util.concurrency.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RequiresBackgroundThread {
  boolean generateAssertion() default true;
}
