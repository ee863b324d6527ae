// Stand-in for the host IDE's API (not rebuilt): message-bus topics.
package com.intellij.util.messages;

import org.jetbrains.annotations.NotNull;

public class Topic<L> {
  private final String myName;
  private final Class<L> myListenerClass;
  private final BroadcastDirection myDirection;

  public Topic(@NotNull String name, @NotNull Class<L> listenerClass) {
    this(name, listenerClass, BroadcastDirection.TO_CHILDREN);
  }

  public Topic(@NotNull Class<L> listenerClass) {
    this(listenerClass.getSimpleName(), listenerClass);
  }

  public Topic(@NotNull Class<L> listenerClass, @NotNull BroadcastDirection direction) {
    this(listenerClass.getSimpleName(), listenerClass, direction);
  }

  public Topic(@NotNull String name, @NotNull Class<L> listenerClass, @NotNull BroadcastDirection direction) {
    myName = name;
    myListenerClass = listenerClass;
    myDirection = direction;
  }

  public static <L> @NotNull Topic<L> create(@NotNull String name, @NotNull Class<L> listenerClass) {
    return new Topic<>(name, listenerClass);
  }

  public static <L> @NotNull Topic<L> create(@NotNull String name, @NotNull Class<L> listenerClass, @NotNull BroadcastDirection direction) {
    return new Topic<>(name, listenerClass, direction);
  }

  public @NotNull String getDisplayName() {
    return myName;
  }

  public @NotNull Class<L> getListenerClass() {
    return myListenerClass;
  }

  public @NotNull BroadcastDirection getBroadcastDirection() {
    return myDirection;
  }

  @Override
  public String toString() {
    return myName;
  }

  public enum BroadcastDirection { TO_CHILDREN, TO_DIRECT_CHILDREN, NONE, TO_PARENT }

  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
  public @interface AppLevel {
  }

  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
  public @interface ProjectLevel {
  }
}
