// @auto
package app.core;

public class Variable {
}
