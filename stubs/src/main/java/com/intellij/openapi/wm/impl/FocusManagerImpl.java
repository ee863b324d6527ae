// Stand-in for the host IDE's API (not rebuilt): the focus manager implementation's focus-request log.
package com.intellij.openapi.wm.impl;

import com.intellij.openapi.diagnostic.Logger;

public class FocusManagerImpl {
  public static final Logger FOCUS_REQUESTS_LOG = Logger.getInstance("#com.intellij.focus.requests");
}
