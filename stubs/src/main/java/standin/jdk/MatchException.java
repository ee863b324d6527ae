// Stand-in for the Java 21 runtime's java.lang.MatchException (the build targets Java 17): a pattern switch matched nothing.
package standin.jdk;

public class MatchException extends RuntimeException {
  public MatchException(String message, Throwable cause) {
    super(message, cause);
  }
}
