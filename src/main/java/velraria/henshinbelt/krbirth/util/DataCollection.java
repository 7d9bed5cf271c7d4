package velraria.henshinbelt.krbirth.util;

import velraria.henshinbelt.krbirth.R;

/**
 * The attacks of the belt, one entry per grid cell: image, name and sound share an index.
 */
public class DataCollection {

	/**
	 * The three arrays must keep one length and one order, because callers index all of them by
	 * the same position.
	 */
	public static int[] image = { R.drawable.im_attack1, R.drawable.im_attack2,
			R.drawable.im_attack3 };

	public static String[] name = { "Attack 1", "Attack 2", "Attack 3" };

	public static int[] sound = { R.raw.attack1, R.raw.attack2, R.raw.attack3 };
}
