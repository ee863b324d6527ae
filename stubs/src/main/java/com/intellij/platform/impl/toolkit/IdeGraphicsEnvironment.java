// Stand-in for the host IDE's remote toolkit (not rebuilt): the screens that streamed windows are shown on.
package com.intellij.platform.impl.toolkit;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IdeGraphicsEnvironment {
  private static final IdeGraphicsEnvironment INSTANCE = new IdeGraphicsEnvironment();
  private final List<GraphicsConfiguration> myConfigurations = new CopyOnWriteArrayList<>();

  public static IdeGraphicsEnvironment getInstance() { return INSTANCE; }

  /** A screen the host knows (a client's), until it is removed. */
  public void addConfiguration(GraphicsConfiguration gc) { if (!myConfigurations.contains(gc)) myConfigurations.add(gc); }

  /** The known screen that holds the most of [bounds], or null when none touches them. */
  public GraphicsConfiguration findGraphicsConfigurationFor(Rectangle bounds) {
    GraphicsConfiguration best = null;
    long bestArea = -1;
    for (GraphicsConfiguration gc : myConfigurations) {
      Rectangle r = gc.getBounds().intersection(bounds);
      long area = r.isEmpty() ? 0 : (long)r.width * r.height;
      if (area > bestArea && (area > 0 || gc.getBounds().contains(bounds.getLocation()))) { best = gc; bestArea = area; }
    }
    return best;
  }
}
