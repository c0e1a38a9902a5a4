/*
 * Holds fixed int arrays of attribute resource ids, grouped under names such as main, chip, badge,
 * divider, card, list and sheet. The class has only static fields and no behaviour, and the values
 * within each array are listed in ascending order.
 */
package app.ui.attrs;

public final class ThemeAttrs {

	public static final int[] mainAttrs = new int[] { 2130968868, 2130968869, 2130968870, 2130968871, 2130968872,
			2130968873, 2130968874, 2130969113, 2130969137, 2130969139, 2130969172, 2130969363, 2130969666 };

	public static final int[] chipAttrs = new int[] { 2130969506, 2130969507 };

	public static final int[] badgeAttrs = new int[] { 2130969359 };

	public static final int[] dividerAttrs = new int[] { 2130968948 };

	public static final int[] cardAttrs = new int[] { 2130969324, 2130969552 };

	public static final int[] listAttrs = new int[] {
			2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551,
			2130969553, 2130969554, 2130969555, 2130969556, 2130969557
	};

	public static final int[] sheetAttrs = new int[] { 2130969769, 2130969770, 2130969771 };
}
