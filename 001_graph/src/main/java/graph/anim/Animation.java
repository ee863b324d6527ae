/*
 * Only getDuration and start are abstract, and getTarget defaults to null. update and setProgress
 * each default to calling the other, as do finish and onAnimationEnd.
 */
package graph.anim;

/**
 * A timed change. A player calls start, then update (also known as setProgress) with the
 * progress from 0 to 1, then finish (also known as onAnimationEnd). Implementations provide one
 * name of each pair.
 */
public interface Animation {

    /** The object that is animated, or null. */
    default AnimationTarget getTarget() {
        return null;
    }

    /** The duration in milliseconds. */
    long getDuration();

    void start();

    default void update(double progress) {
        setProgress(progress);
    }

    default void setProgress(double progress) {
        update(progress);
    }

    default void finish() {
        onAnimationEnd();
    }

    default void onAnimationEnd() {
        finish();
    }
}
