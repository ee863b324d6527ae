// @auto
package app.model;

public class Item {
    public app.reflect.ObjectList results;
    public Item(int a0) {}
    public Item() {}
    public app.reflect.ObjectList getVariables() { return null; }
    public boolean isFluid() { return false; }
}
