/*
 * Public int arrays of ids, grouped by component and several of them empty, kept as static fields
 * of an abstract class, so reading them never needs an instance.
 */
package unnamed;

public abstract class StyleableIds2 {

    /**
     * An empty array has length zero, so a loop over it does nothing and any index into it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] emptyIdsA = {};
    /**
     * final fixes only each array reference; the elements of these public arrays can still be
     * assigned by any code.
     */
    public static final int[] pageFlagIds = {16842931};
    public static final int[] colorIds = {16843071};
    /**
     * Every non-empty array here lists its ids in strictly ascending order with no repeats inside
     * it; reordering entries also changes which id sits at each index.
     */
    public static final int[] toolbarIds = {
        2130968650,
        2130968657,
        2130968770,
        2130969013,
        2130969451,
        2130969562
    };
    public static final int[] emptyIdsE = {};
    public static final int[] dropdownIds = {
        16843033,
        2130969424,
        2130969548,
        2130969549
    };
    public static final int[] switchIds = {
        16843074,
        2130969544,
        2130969545,
        2130969546
    };
    public static final int[] textAppearanceIds = {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };
    public static final int[] emptyIdsI = {};
    public static final int[] emptyIdsJ = {};
    public static final int[] badgeIds = {2130968628};
    public static final int[] cardIds = {
        16843016,
        2130968721,
        2130968722,
        2130968723
    };
    public static final int[] chipIds = {
        16843015,
        2130968702,
        2130968709,
        2130968710
    };
    public static final int[] emptyIdsN = {};
    public static final int[] sliderIds = {16843436, 16843437};
    public static final int[] spinnerIds = {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };
    public static final int[] emptyIdsQ = {};
    public static final int[] emptyIdsR = {};
    /**
     * 16843126 also appears in menuIds, so one id can belong to more than one group.
     */
    public static final int[] tabIds = {
        16843126,
        16843465,
        2130969284
    };
    public static final int[] chipGroupIds = {2130969286, 2130969292};
    public static final int[] menuIds = {
        16842930,
        16843126,
        16843131,
        16843362,
        2130969323
    };
    public static final int[] emptyIdsV = {};
    public static final int[] emptyIdsW = {};
    public static final int[] emptyIdsX = {};
    public static final int[] buttonIds = {
        16842752,
        16842970,
        2130969288,
        2130969291,
        2130969530
    };
    public static final int[] dialogIds = {
        16842964,
        2130968659,
        2130968660
    };
    /**
     * 16842960 is shared with spinnerIds.
     */
    public static final int[] progressIds = {
        16842960,
        16842994,
        16842995
    };
}
