/*
 * Both members throw IllegalStateException for any arguments, so derive never yields a KeySource
 * and resolve never returns a value.
 */
package com.intellij.ide.guard.keys;

// Key source of the hidden-string tables (signature only: keys are never derived here, see README).
public final class KeySource {

    public static KeySource derive(long first, long second, Object context) {
        throw new IllegalStateException("hidden strings: key derivation is not available");
    }

    public long resolve(long salt) {
        throw new IllegalStateException("hidden strings: key derivation is not available");
    }
}
