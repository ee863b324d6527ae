/*
 * Turns on anti-aliasing for a Graphics2D, then adds the desktop's font rendering hints, read from
 * the AWT toolkit's desktop properties. Hints set for the specific screen device win. When that
 * device has none, or the graphics has no device, the general desktop hints are used. When neither
 * exists, only anti-aliasing is set.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.util.Map;

class DesktopAntialiasHandler implements AntialiasingHandler {
  DesktopAntialiasHandler() {
  }

  public String toString() {
    return "anti-aliasing handler desktop";
  }

  public void apply(AnimationHost context, Graphics2D g) {
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    Map hints = desktopHintsFor(deviceOf(g));
    if (hints != null) {
      g.addRenderingHints(hints);
    }
  }

  private static final String DESKTOP_HINTS_KEY = "awt.font.desktophints";

  private static Map desktopHintsFor(GraphicsDevice device) {
    Toolkit tk = Toolkit.getDefaultToolkit();
    Map hints;
    if (device != null) {
      // The per-device key is the base key, a dot and the device's ID string.
      hints = getDesktopHints(tk, DESKTOP_HINTS_KEY + '.' + device.getIDstring());
      if (hints != null) {
        return hints;
      }
    }

    return getDesktopHints(tk, DESKTOP_HINTS_KEY);
  }

  private static Map getDesktopHints(Toolkit tk, String key) {
    return (Map) tk.getDesktopProperty(key);
  }

  private static GraphicsDevice deviceOf(Graphics2D g) {
    GraphicsConfiguration config = g.getDeviceConfiguration();
    return config == null ? null : config.getDevice();
  }

}
