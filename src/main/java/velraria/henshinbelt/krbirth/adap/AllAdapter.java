/*
 * Feeds a grid with one cell per image, binding image[position] and name[position] into the
 * item_attack layout, so the two arrays are matched by index.
 */
package velraria.henshinbelt.krbirth.adap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import velraria.henshinbelt.krbirth.R;

/**
 * Grid adapter for the attacks: one cell per attack with its image and its name.
 */
public class AllAdapter extends BaseAdapter {

	int[] image;
	Context context;
	String[] name;

	public AllAdapter(int[] image, Context context, String[] name) {
		this.image = image;
		this.context = context;
		this.name = name;
	}

	public int getCount() {
		// The count comes from image alone, so name must be at least as long or getView and
		// getItem fail on the extra positions.
		return image.length;
	}

	public Object getItem(int position) {
		return name[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled cell is reused and only rebound; attachToRoot is false because the grid
			// adds the view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_attack, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_item_attack)).setImageResource(image[position]);
		((TextView) convertView.findViewById(R.id.tv_item_attack)).setText(name[position]);
		return convertView;
	}
}
