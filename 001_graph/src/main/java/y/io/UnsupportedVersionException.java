/*
 * IOException subclass, so handlers for IOException also catch a version mismatch; the no-argument
 * form uses a fixed message.
 */
package y.io;

import java.io.IOException;

/** Stored data has a format version that cannot be read. */
public class UnsupportedVersionException extends IOException {

    public UnsupportedVersionException() {
        super("unsupported version");
    }

    public UnsupportedVersionException(String message) {
        super(message);
    }
}
