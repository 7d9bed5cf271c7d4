/*
 * Shows each attack name from DataCollection in a plain list, and a tap points the system ringtone
 * at the raw sound with the same index. On API 23 and up, if the app may not write settings, the
 * tap only opens the system page for granting that, so the user must tap again afterwards.
 */
package velraria.henshinbelt.krbirth;

import android.app.ListActivity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import velraria.henshinbelt.krbirth.util.DataCollection;

/**
 * Lists the attacks; a tap makes that attack's sound the phone's ringtone.
 */
public class RingtoneActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Row positions match DataCollection indices, and onListItemClick relies on that to pick
		// the sound.
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, DataCollection.name));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// From API 23 writing the ringtone needs the user's leave, given on the system's screen.
		if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this)) {
			startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
					Uri.parse("package:" + getPackageName())));
		} else {
			Uri uri = Uri.parse("android.resource://" + getPackageName() + "/"
					+ DataCollection.sound[position]);
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
			Toast.makeText(this, DataCollection.name[position] + " is set as ringtone",
					Toast.LENGTH_SHORT).show();
		}
	}
}
