package com.intellij.ide.guard;

// Date source slot of the hidden-string tables (DateProviders keeps an array of them; none is ever set).
public interface DateProvider {
}
