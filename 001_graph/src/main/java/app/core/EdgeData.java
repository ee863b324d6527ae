// @auto
package app.core;

public class EdgeData {
}
