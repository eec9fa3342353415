/*
 * Describes a size as a kind code plus rows and columns. fromSource maps a SizeSpec to kind 3 for
 * full screen, 2 for flexible, 0 for empty, and otherwise kind 1 with the width in rows and the
 * height in columns. The flags are tested in that order, so a spec that is both full screen and
 * flexible becomes kind 3.
 */
package unnamed;

public final class ResizeState {
    public int rows ;
    public int columns ;
    public int kind = 0;

    public static ResizeState fromSource(SizeSpec adSize) {
        if (adSize.fullScreen) {
            return new ResizeState(3, 0, 0);
        } else if (adSize.flexible) {
            return new ResizeState(2, 0, 0);
        } else if (adSize.empty) {
            return new ResizeState(0, 0, 0);
        } else {
            int width = adSize.width;
            int height = adSize.height;
            return new ResizeState(1, width, height);
        }
    }

    public ResizeState()
    {
        this.rows = 0;
        this.columns = 0;
    }



    public ResizeState(int type, int width, int height) {
        this.kind = type;
        this.rows = width;
        this.columns = height;
    }

    /**
     * Takes height before width, the reverse of the three-int constructor, and ignores flag.
     */
    public ResizeState(int type, int height, int width, boolean flag) {
        this.kind = type;
        this.columns = height;
        this.rows = width;
    }

    /**
     * Rows and columns keep their default of 0.
     */
    public ResizeState(int type) {
        this.kind = type;
    }

    public boolean isFullScreen() {
        return this.kind == 3;
    }
}
