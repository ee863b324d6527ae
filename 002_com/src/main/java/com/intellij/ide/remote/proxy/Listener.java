/*
 * A host-side settings contract. A consumer subscribes to a section and group and receives the
 * list of settings items together with a boolean. Options are read and switched by id.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.openapi.util.Pair;

import java.util.List;
import java.util.function.Consumer;

/** The sharing settings of a session host: the settings of a section, on the Swing thread, and the user's choices. */
public interface Listener {
  void listenEdtSettingsChanges(String section, String group, Consumer<Pair<List<SettingsItem>, Boolean>> consumer);

  boolean hasOption(String id, long key);

  void setOption(String id, boolean enabled, long key);
}
