/*
 * An immutable named variable whose toString is its name, so it prints as that name.
 */
package app.core;

/** A variable of a constraint system. */
public class Variable {

    private final String name;

    public Variable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
