// @auto
package y.io;

public class UnsupportedVersionException {
}
