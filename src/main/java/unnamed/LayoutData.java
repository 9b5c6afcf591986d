/*
 * Static tables of screen positions, text sizes, colors and gravity values, built once when the
 * class loads. Each slot array holds ten base points in a design space that PageFlipper scales by
 * its scaleX and scaleY (width over 320, height over 240) and then shifts by a centering offset.
 * The three set tables, colors and textSizes have ten entries each, so a random index from 0 to 9
 * fits all of them.
 */
package unnamed;

import android.graphics.Point;
import android.view.Gravity;

public class LayoutData {
	/**
	 * Unlike the other slot arrays, slotsA is allocated here and filled element by element in the
	 * static block; the others are blank finals assigned there.
	 */
	private static final Point[] slotsA = new Point[10];
	private static final Point[] slotsB;
	private static final Point[] slotsC;
	private static final Point[] slotsD;
	private static final Point[] slotsE;
	private static final Point[] slotsF;
	private static final Point[] slotsG;
	private static final Point[] slotsH;
	private static final Point[] slotsI;
	private static final Point[] slotsJ;
	private static final Point[] slotsK;
	private static final Point[] slotsL;
	private static final Point[] slotsM;

	/**
	 * Base positions for the ten text cells; PageFlipper.randomizeLayout reads entry i of the
	 * chosen set as the position of child i.
	 */
	public static final Point[][] positionSets;
	/**
	 * Each entry is one of slotsA to slotsF; A, C, E and F appear twice, and B and D once.
	 */
	public static final Point[][] slotSets;
	/**
	 * Alternates slotsL and slotsM, so even indexes give L and odd indexes give M.
	 */
	public static final Point[][] markSets;
	/**
	 * Indexed by the same random value as textSizes in PageFlipper.fillPage, so each size always
	 * comes with the same color.
	 */
	public static final int[] colors;
	public static final int[] textSizes;
	/**
	 * Gravity constants; this table holds eight entries, with TOP three times, unlike the ten of
	 * the other tables.
	 */
	public static final int[] types;

	static {
		// Both origins are zero, so every point below is exactly its listed offset; changing them
		// would shift every slot array by the same amount.
		int originx = 0;
		int originy = 0;

		slotsA[0] = new Point(originx + 26, originy + 27);
		slotsA[1] = new Point(originx + 199, originy + 17);
		slotsA[2] = new Point(originx + 130, originy + 81);
		slotsA[3] = new Point(originx + 236, originy + 63);
		slotsA[4] = new Point(originx + 15, originy + 98);
		slotsA[5] = new Point(originx + 125, originy + 131);
		slotsA[6] = new Point(originx + 239, originy + 113);
		slotsA[7] = new Point(originx + 33, originy + 183);
		slotsA[8] = new Point(originx + 178, originy + 183);
		slotsA[9] = new Point(originx + 126, originy + 243);

		slotsB = new Point[]{
			new Point(originx + 15, originy + 17),
			new Point(originx + 175, originy + 17),
			new Point(originx + 60, originy + 61),
			new Point(originx + 201, originy + 63),
			new Point(originx + 25, originy + 101),
			new Point(originx + 185, originy + 113),
			new Point(originx + 23, originy + 163),
			new Point(originx + 178, originy + 163),
			new Point(originx + 30, originy + 223),
			new Point(originx + 216, originy + 231)
		};

		slotsC = new Point[]{
			new Point(originx + 40, originy + 17),
			new Point(originx + 219, originy + 17),
			new Point(originx + 20, originy + 71),
			new Point(originx + 150, originy + 63),
			new Point(originx + 75, originy + 121),
			new Point(originx + 218, originy + 123),
			new Point(originx + 53, originy + 163),
			new Point(originx + 198, originy + 183),
			new Point(originx + 46, originy + 233),
			new Point(originx + 206, originy + 243)
		};

		slotsD = new Point[]{
			new Point(originx + 10, originy + 17),
			new Point(originx + 109, originy + 17),
			new Point(originx + 210, originy + 31),
			new Point(originx + 70, originy + 85),
			new Point(originx + 160, originy + 130),
			new Point(originx + 25, originy + 150),
			new Point(originx + 205, originy + 90),
			new Point(originx + 50, originy + 241),
			new Point(originx + 170, originy + 183),
			new Point(originx + 200, originy + 240)
		};

		slotsE = new Point[]{
			new Point(originx + 16, originy + 17),
			new Point(originx + 185, originy + 17),
			new Point(originx + 70, originy + 61),
			new Point(originx + 222, originy + 63),
			new Point(originx + 20, originy + 130),
			new Point(originx + 135, originy + 140),
			new Point(originx + 240, originy + 123),
			new Point(originx + 50, originy + 218),
			new Point(originx + 130, originy + 183),
			new Point(originx + 190, originy + 239)
		};
		
		slotsF = new Point[]{
			new Point(originx + 120, originy + 5),
			new Point(originx + 10, originy + 45),
			new Point(originx + 110, originy + 71),
			new Point(originx + 220, originy + 53),
			new Point(originx + 10, originy + 130),
			new Point(originx + 195, originy + 111),
			new Point(originx + 200, originy + 190),
			new Point(originx + 150, originy + 150),
			new Point(originx + 50, originy + 190),
			new Point(originx + 150, originy + 242)
		};
		
		// Matches slotsA in its first five points except the third, which sits at y 61 instead of
		// 81.
		slotsG = new Point[]{
			new Point(originx + 26, originy + 27),
			new Point(originx + 199, originy + 17),
			new Point(originx + 130, originy + 61),
			new Point(originx + 236, originy + 63),
			new Point(originx + 15, originy + 98),
			new Point(originx + 135, originy + 101),
			new Point(originx + 241, originy + 113),
			new Point(originx + 43, originy + 153),
			new Point(originx + 230, originy + 153),
			new Point(originx + 146, originy + 184)
		};
		// Lists the five left-side points first and then the five right-side points, unlike the
		// interleaved arrays above.
		slotsH = new Point[]{
			new Point(originx + 15, originy + 13),
			new Point(originx + 45, originy + 60),
			new Point(originx + 100, originy + 95),
			new Point(originx + 25, originy + 130),
			new Point(originx + 20, originy + 176),
			new Point(originx + 184, originy + 15),
			new Point(originx + 162, originy + 53),
			new Point(originx + 240, originy + 95),
			new Point(originx + 190, originy + 130),
			new Point(originx + 220, originy + 176)
		};
		slotsI = new Point[]{
			new Point(originx + 50, originy + 13),
			new Point(originx + 15, originy + 50),
			new Point(originx + 90, originy + 95),
			new Point(originx + 45, originy + 130),
			new Point(originx + 30, originy + 176),
			new Point(originx + 194, originy + 30),
			new Point(originx + 186, originy + 73),
			new Point(originx + 240, originy + 110),
			new Point(originx + 190, originy + 145),
			new Point(originx + 140, originy + 176)
		};

		slotsJ = new Point[]{
			new Point(originx + 2, originy + 5),
			new Point(originx + 100, originy + 11),
			new Point(originx + 190, originy + 50),
			new Point(originx + 240, originy + 16),
			new Point(originx + 50, originy + 70),
			new Point(originx + 184, originy + 81),
			new Point(originx + 30, originy + 120),
			new Point(originx + 200, originy + 150),
			new Point(originx + 6, originy + 181),
			new Point(originx + 150, originy + 182)
		};

		// Identical to slotsH except the first point, which has x 20 instead of 15.
		slotsK = new Point[]{
			new Point(originx + 20, originy + 13),
			new Point(originx + 45, originy + 60),
			new Point(originx + 100, originy + 95),
			new Point(originx + 25, originy + 130),
			new Point(originx + 20, originy + 176),
			new Point(originx + 184, originy + 15),
			new Point(originx + 162, originy + 53),
			new Point(originx + 240, originy + 95),
			new Point(originx + 190, originy + 130),
			new Point(originx + 220, originy + 176)
		};
		slotsL = new Point[]{
				new Point(originx + 6, originy + 7),
				new Point(originx + 100, originy + 75),
				new Point(originx + 5, originy + 70),
				new Point(originx + 10, originy + 120),
				new Point(originx + 100, originy + 7),
				new Point(originx + 135, originy + 40),
				new Point(originx + 120, originy + 120),
				new Point(originx + 225, originy + 91),
				new Point(originx + 223, originy + 125),
				new Point(originx + 230, originy + 10)
			};
			// Differs from slotsL only in the first point's x (16 against 6) and in the y of the
			// seventh and eighth points.
			slotsM = new Point[]{
					new Point(originx + 16, originy + 7),
					new Point(originx + 100, originy + 75),
					new Point(originx + 5, originy + 70),
					new Point(originx + 10, originy + 120),
					new Point(originx + 100, originy + 7),
					new Point(originx + 135, originy + 40),
					new Point(originx + 120, originy + 130),
					new Point(originx + 225, originy + 81),
					new Point(originx + 223, originy + 125),
					new Point(originx + 230, originy + 10)
				};

		// Three colors repeat in a cycle over indexes 0 to 8, and index 9 repeats the third.
		colors = new int[]{
			0xffcc6a65, 0xff448da8, 0xff333333,
			0xffcc6a65, 0xff448da8, 0xff333333,
			0xffcc6a65, 0xff448da8, 0xff333333,
			0xff333333
		};

		// Base sizes 13 to 22, so index n gives 13 plus n; fillPage multiplies this by 1.2 times
		// scaleX and may shrink it further.
		textSizes = new int[]{13, 14, 15, 16, 17, 18, 19, 20, 21, 22};
		
		types = new int[]{
				Gravity.CENTER,
				Gravity.CENTER_HORIZONTAL,
				Gravity.CENTER_VERTICAL,
				Gravity.LEFT,
				Gravity.RIGHT,
				Gravity.TOP,
				Gravity.TOP,
				Gravity.TOP
			};

		// Lists slotsG to slotsK twice, so a random index from 0 to 9 picks each of these five
		// sets with odds of 2 in 10. These set tables must come after the slot arrays are
		// assigned, because Java rejects reading a blank final by its simple name before its
		// assignment.
		positionSets = new Point[][] {
			slotsG, slotsH, slotsI, slotsJ, slotsK,
			slotsG, slotsH, slotsI, slotsJ, slotsK
		};

		slotSets =  new Point[][] {
			slotsA, slotsB, slotsC, slotsE, slotsD,
			slotsF, slotsA, slotsF, slotsC, slotsE            
		};

		markSets =  new Point[][] {
			slotsL, slotsM, slotsL, slotsM, slotsL,
			slotsM, slotsL, slotsM, slotsL, slotsM          
		};		
	}
}
