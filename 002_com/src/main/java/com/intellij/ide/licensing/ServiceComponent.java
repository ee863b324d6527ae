package com.intellij.ide.licensing;

/** A part of the licence service that the session actions look up by kind. */
public interface ServiceComponent {
}
