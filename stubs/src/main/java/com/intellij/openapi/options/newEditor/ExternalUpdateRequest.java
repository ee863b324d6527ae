// Stand-in for the host IDE's API (not rebuilt): asks the open settings dialog to update a page's state (modified or not).
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.util.messages.Topic;

public interface ExternalUpdateRequest {
  Topic<ExternalUpdateRequest> TOPIC = new Topic<>("ExternalUpdateRequest", ExternalUpdateRequest.class);

  void requestUpdate(Configurable configurable);
}
