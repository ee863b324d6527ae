package graph.anim;

/** An object whose state animations change (a view). */
public interface AnimationTarget {
}
