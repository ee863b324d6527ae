/*
 * Looks up a key in the messages.SharingBundle resource bundle, returns !key! when the key is
 * absent, and formats any parameters with MessageFormat.
 */
package com.intellij.ide.sharing;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The sharing panels' messages (messages/SharingBundle.properties, as SharingBundle reads them); a missing key shows as !key!. */
public final class Messages {
  private Messages() {
  }

  public static String message(String key, long token, Object... params) {
    String text;
    try {
      text = ResourceBundle.getBundle("messages.SharingBundle").getString(key);
    }
    catch (MissingResourceException e) {
      return "!" + key + "!";
    }
    // With no parameters the text is returned raw, so quotes and braces stay as written;
    // MessageFormat only runs when arguments are passed.
    return params.length == 0 ? text : MessageFormat.format(text, params);
  }
}
