/*
 * Both a ClientChannel and a ServiceComponent, so it can be found by kind among the service's
 * parts; it stores only the key, flags and host.
 */
package com.intellij.ide.licensing;

/** The licence channel that goes through the account's web service; reached by keyed reflection. */
public class UrlService implements ClientChannel<Object>, ServiceComponent {
  final long key;
  final FeatureFlags flags;
  final ClientHost host;

  public UrlService(long key, FeatureFlags flags, ClientHost host) {
    this.key = key;
    this.flags = flags;
    this.host = host;
  }
}
