/*
 * Both methods named a throw IllegalStateException on every call, so neither an instance nor a
 * long result is ever returned.
 */
package com.intellij.ide.z.t;

// Key source of the hidden-string tables (signature only: keys are never derived here, see README).
public final class ui {

    public static ui a(long first, long second, Object context) {
        throw new IllegalStateException("hidden strings: key derivation is not available");
    }

    public long a(long salt) {
        throw new IllegalStateException("hidden strings: key derivation is not available");
    }
}
