// @auto
package y.anim;

public interface Animation {
}
