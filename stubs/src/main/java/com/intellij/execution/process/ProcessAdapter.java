// Stand-in for the host IDE's API (not rebuilt): process listeners.
package com.intellij.execution.process;

public abstract class ProcessAdapter implements ProcessListener {
}
