/*
 * Single-callback style component that acts on the holder passed to it.
 */
package graph.ui;

/** Style component: configures a holder when a style set is applied to it. */
public interface YH {

    void configure(StyleHolder holder);
}
