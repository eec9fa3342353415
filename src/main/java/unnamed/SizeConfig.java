/*
 * Holds one shared SizeHolder built from SizeDefaults.DEFAULT and 11.
 */
package unnamed;

public final class SizeConfig
{
    public static final SizeHolder defaultSize;
    
    static {
        defaultSize = new SizeHolder(SizeDefaults.DEFAULT, 11);
    }
}
