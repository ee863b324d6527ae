/*
 * Keeps participants in a copy-on-write list, so the list can be iterated while another thread
 * adds or removes entries.
 */
package com.intellij.ide.remote.proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The participants a session panel shows. */
public class ParticipantHolder {
  public final List<ParticipantInfo> participants = new CopyOnWriteArrayList<>();
}
