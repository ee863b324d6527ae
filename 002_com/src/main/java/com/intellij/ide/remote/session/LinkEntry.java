/*
 * Wraps one URL string, which toText returns unchanged.
 */
package com.intellij.ide.remote.session;

/** A session's join link. */
public class LinkEntry {
  private final String url;

  public LinkEntry(String url) {
    this.url = url;
  }

  public String toText() {
    return url;
  }
}
