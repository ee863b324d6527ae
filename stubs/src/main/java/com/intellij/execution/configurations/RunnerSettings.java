// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.configurations;

import org.jdom.Element;

/** A program runner's settings of a configuration, kept as XML. */
public interface RunnerSettings {
  void readExternal(Element element);

  void writeExternal(Element element);
}
