// @auto
package app.geom;

public class RealizerInfo {
}
