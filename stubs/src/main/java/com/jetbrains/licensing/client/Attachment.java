// Stand-in for the licensing client library (not rebuilt): a file attached to a licence-server error report.
package com.jetbrains.licensing.client;

public final class Attachment {
  public final String name;
  public final String content;

  public Attachment(String name, String content) {
    this.name = name;
    this.content = content;
  }
}
