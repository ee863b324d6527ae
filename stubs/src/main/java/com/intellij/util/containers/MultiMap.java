// Stand-in for the host IDE's API (not rebuilt): maps from a key to several values.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiMap<K, V> {
  /**
   * Keys come back in the order they were first added, because this stub keeps a LinkedHashMap;
   * the platform's MultiMap built with its no-argument constructor uses a HashMap and promises no
   * key order.
   */
  private final Map<K, Collection<V>> myMap = new LinkedHashMap<>();
  public void putValue(K key, V value) { myMap.computeIfAbsent(key, k -> new ArrayList<>()).add(value); }
  public void put(K key, Collection<? extends V> values) { myMap.put(key, new ArrayList<>(values)); }
  public Collection<V> get(K key) { Collection<V> c = myMap.get(key); return c == null ? List.of() : c; }
  public Set<K> keySet() { return myMap.keySet(); }
  public Set<Map.Entry<K, Collection<V>>> entrySet() { return myMap.entrySet(); }
  public Collection<? extends V> values() { List<V> all = new ArrayList<>(); myMap.values().forEach(all::addAll); return all; }
  public boolean isEmpty() { return myMap.isEmpty(); }
  public boolean containsKey(K key) { return myMap.containsKey(key); }
  public Collection<V> remove(K key) { return myMap.remove(key); }
  public int size() { return myMap.size(); }
  @Override public String toString() { return myMap.toString(); }
}
