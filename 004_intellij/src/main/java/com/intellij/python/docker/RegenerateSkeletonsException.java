/*
 * A runtime exception that also acts as an ExceptionFix. Its notification text is the given
 * message followed by a "#" link labelled with the localized regenerate-skeletons string, and its
 * apply method has an empty body.
 */
package com.intellij.python.docker;

import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.remote.ExceptionFix;

import org.jetbrains.annotations.Nls;

public class RegenerateSkeletonsException extends RuntimeException implements ExceptionFix {
  public RegenerateSkeletonsException(final String message, final Throwable cause) {
    super(message, cause);
  }

  public void apply() {
  }

  @NlsContexts.NotificationContent
  public String getNotificationMessage(@Nls final String message) {
    return new HtmlBuilder().append(message)
                            .appendLink("#", PyDockerBundle.message("regenerate.skeletons"))
                            .toString();
  }
}
