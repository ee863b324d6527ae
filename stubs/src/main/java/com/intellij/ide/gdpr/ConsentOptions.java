// Stand-in for the host IDE's API (not rebuilt): the consents the user has been asked for, kept in memory (the stand-in host ships none).
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private final List<Consent> consents = new CopyOnWriteArrayList<>();

  public static ConsentOptions getInstance() { return INSTANCE; }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> "eap".equals(consent.getId());
  }

  public void setConsents(List<Consent> list) {
    consents.clear();
    consents.addAll(list);
  }

  /** The consents that match, and whether any of them still needs the user's answer. */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    List<Consent> found = consents.stream().filter(filter).toList();
    return Pair.create(found, found.stream().anyMatch(c -> !c.isAccepted()));
  }
}
