/*
 * Immutable key that copies the seven fields of a KeySettings, so settings with the same values
 * find the same cache entry. equals and hashCode draw on the same fields.
 */
package unnamed;

import java.util.Objects;

public final class CacheKey
{
	public final int primary;
	public final int secondary;
	public final int tertiary;
	public final int quaternary;
	public final KeyConfig config;
	public final int mode;
	public final int flags;

	public CacheKey(final KeySettings settings)
	{
		primary = settings.primary;
		secondary = settings.secondary;
		tertiary = settings.tertiary;
		quaternary = settings.quaternary;
		// Throws ClassCastException when the settings carry a config of another type.
		config = (KeyConfig)settings.config;
		mode = settings.mode;
		flags = settings.flags;
	}

	@Override
	public final boolean equals(final Object other)
	{
		if (this == other)
			return true;

		// Requires the exact same class, not a subclass; a null argument returns false here.
		if (other == null || getClass() != other.getClass())
			return false;

		final CacheKey otherSettings = (CacheKey)other;

		return primary == otherSettings.primary &&
				secondary == otherSettings.secondary &&
				tertiary == otherSettings.tertiary &&
				quaternary == otherSettings.quaternary &&
				mode == otherSettings.mode &&
				flags == otherSettings.flags &&
				config.equals(otherSettings.config);
	}

	@Override
	public final int hashCode()
	{
		// The false constants add the same values to every hash, so only the seven fields make
		// hashes differ.
		return Objects.hash(
				primary,
				secondary,
				tertiary,
				false,
				false,
				quaternary,
				config,
				mode,
				flags,
				false,
				false
		);
	}
}
