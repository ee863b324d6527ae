/*
 * Drives animations either on a Swing timer or synchronously in fixed steps. It also starts ripple
 * feedback on a host and remembers the latest ripple as the active animation.
 */
package graph.ui;

import graph.anim.Animation;

import javax.swing.Timer;

/**
 * Plays animations on the Swing timer (start, update with the elapsed share of the duration,
 * update(1), finish) and shows ripple feedback on a host; one ripple is active at a time.
 */
public class AnimationController {

    private final AnimationHost host;
    /**
     * Written by ripple and by the package-level setActive.
     */
    private Object active;

    public AnimationController(AnimationHost host) {
        this.host = host;
    }

    static void setActive(AnimationController controller, Object animation) {
        controller.active = animation;
    }

    public Object getActive() {
        return active;
    }

    /** Starts a ripple at the world point; a running one is replaced. */
    public RippleAnimation ripple(double x, double y, boolean reversed) {
        RippleAnimation ripple = new RippleAnimation(this, host, reversed);
        ripple.centerX = x;
        ripple.centerY = y;
        active = ripple;
        play(ripple);
        return ripple;
    }

    /** Plays the animation asynchronously; returns the running timer. */
    public static Timer play(final Animation animation) {
        animation.start();
        final long begin = System.currentTimeMillis();
        // The duration is at least 1 ms, so the division below never divides by zero; a 500 ms
        // animation ticking every 20 ms gets t of about 0.04, 0.08 and so on, then exactly
        // update(1) and finish once t reaches 1.
        final long duration = Math.max(1, animation.getDuration());
        final Timer timer = new Timer(20, null);
        timer.addActionListener(e -> {
            double t = (System.currentTimeMillis() - begin) / (double) duration;
            if (t >= 1) {
                timer.stop();
                animation.update(1);
                animation.finish();
            } else {
                animation.update(t);
            }
        });
        timer.start();
        return timer;
    }

    /** Plays the animation at once, in the given number of equal steps. */
    public static void playSteps(Animation animation, int steps) {
        animation.start();
        // Calls update with i/steps, so the last call is exactly 1; steps 4 gives 0.25, 0.5, 0.75
        // and 1, and steps 0 runs only start and finish.
        for (int i = 1; i <= steps; i++) {
            animation.update(i / (double) steps);
        }
        animation.finish();
    }
}
