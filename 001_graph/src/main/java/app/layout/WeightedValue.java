package app.layout;

/**
 * Helper class that holds a value together with an enabled flag
 * and a weight that is clamped to the range [0, 1].
 */
final class WeightedValue {
	final Object value;
	final boolean enabled;
	final double weight;

	WeightedValue(final Object value, final boolean enabled,
			final double weight) {
		this.value = value;
		this.enabled = enabled;
		// Clamps the weight to [0, 1]. For example, -0.5 becomes 0.0 and 1.7 becomes 1.0.
		this.weight = Math.min(1.0, Math.max(0.0, weight));
	}
}
