package com.intellij.ide.z;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The licensed-session panels' messages (messages/SharingBundle.properties; obfuscated name the callers use); a missing key shows as !key!. */
public final class u {
  private u() {
  }

  public static String y(String key, long token, Object... params) {
    String text;
    try {
      text = ResourceBundle.getBundle("messages.SharingBundle").getString(key);
    }
    catch (MissingResourceException e) {
      return "!" + key + "!";
    }
    return params.length == 0 ? text : MessageFormat.format(text, params);
  }
}
