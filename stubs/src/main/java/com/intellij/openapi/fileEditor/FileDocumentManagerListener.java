// Stand-in for the host IDE's API (not rebuilt): listeners told when the documents are saved.
package com.intellij.openapi.fileEditor;

import com.intellij.util.messages.Topic;

/**
 * IntelliJ's listener has more callbacks than this one.
 */
public interface FileDocumentManagerListener {
  Topic<FileDocumentManagerListener> TOPIC = new Topic<>(FileDocumentManagerListener.class, Topic.BroadcastDirection.NONE);

  /** Before all unsaved documents are saved. */
  default void beforeAllDocumentsSaving() {}
}
