// Stand-in for the host IDE's API (not rebuilt): data contexts that add data over a parent context.
package com.intellij.openapi.actionSystem;

import java.util.HashMap;
import java.util.Map;

public final class CustomizedDataContext {
  public static DataContext withSnapshot(DataContext parent, DataSnapshotProvider provider) {
    Map<String, Object> data = new HashMap<>();
    provider.uiDataSnapshot(new DataSink() {
      @Override public <T> void set(DataKey<T> key, T value) { if (value != null) data.put(key.getName(), value); }
    });
    return dataId -> data.containsKey(dataId) ? data.get(dataId) : parent.getData(dataId);
  }
}
