/*
 * Reports an ad size limit of 0 while the SIZE_LIMIT_DISABLED flag is true, and otherwise the base
 * class's limit for the context.
 */
package unnamed;

import android.content.Context;

public final class LimitedAdSize extends BaseAdSize
{
	@Override
	public final int getAdSizeLimit(Context context)
	{
		return FlagProvider.flags.values.getBoolean(FlagRegistry.SIZE_LIMIT_DISABLED) ? 0 : super.getAdSizeLimit(context);
	}
	
	public LimitedAdSize(int width)
	{
		super(width);
	}
}
