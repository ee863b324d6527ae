/*
 * Looks up a key in the messages.SharingBundle resource bundle, returns !key! when the key is
 * absent, and formats any parameters with MessageFormat.
 */
package com.intellij.ide.sharing.ui;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The sharing panels' messages (messages/SharingBundle.properties); a missing key shows as !key!. */
final class SharingBundle {
  private static final String BUNDLE = "messages.SharingBundle";

  private SharingBundle() {
  }

  static String message(String key, Object... params) {
    String text;
    try {
      text = ResourceBundle.getBundle(BUNDLE).getString(key);
    }
    catch (MissingResourceException e) {
      return "!" + key + "!";
    }
    // With no parameters the text is returned raw, so quotes and braces stay as written;
    // MessageFormat only runs when arguments are passed.
    return params.length == 0 ? text : MessageFormat.format(text, params);
  }
}
