/*
 * Looks up notification texts by key and fills in their parameters, returning a marker instead of
 * throwing when a text is missing.
 */
package com.intellij.ide.dialog;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The licence notification messages (messages/NotificationBundle.properties); a missing key shows as !key!. */
final class NotificationBundle {
  private static final String BUNDLE = "messages.NotificationBundle";

  private NotificationBundle() {
  }

  static String invoke(String key, long bundleKey, Object... params) {
    String text;
    try {
      // getBundle throws MissingResourceException both when the bundle is absent and when the key
      // is missing, so either case gives the marker.
      text = ResourceBundle.getBundle(BUNDLE).getString(key);
    }
    catch (MissingResourceException e) {
      // A missing key "expired" comes back as "!expired!", so the gap shows in the UI instead of
      // failing.
      return "!" + key + "!";
    }
    // Without parameters the text is returned raw, so quotes and braces are not processed. With
    // them MessageFormat fills the placeholders: "Expires in {0} days" with 3 gives "Expires in 3
    // days".
    return params.length == 0 ? text : MessageFormat.format(text, params);
  }
}
