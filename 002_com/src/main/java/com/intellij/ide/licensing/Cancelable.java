package com.intellij.ide.licensing;

/** Something a licence check can stop. */
public interface Cancelable {
}
