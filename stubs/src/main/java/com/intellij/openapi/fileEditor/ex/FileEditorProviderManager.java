// Stand-in for the host IDE's API (not rebuilt): the registered file editor providers, by editor type id.
package com.intellij.openapi.fileEditor.ex;

import com.intellij.openapi.fileEditor.FileEditorProvider;

public class FileEditorProviderManager {
  private static final FileEditorProviderManager INSTANCE = new FileEditorProviderManager();

  public static FileEditorProviderManager getInstance() { return INSTANCE; }

  public FileEditorProvider getProvider(String editorTypeId) {
    return FileEditorProvider.EP_FILE_EDITOR_PROVIDER.getExtensionList().stream()
      .filter(p -> p.getEditorTypeId().equals(editorTypeId)).findFirst().orElse(null);
  }
}
