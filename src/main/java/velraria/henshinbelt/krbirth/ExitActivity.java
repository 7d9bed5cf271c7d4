package velraria.henshinbelt.krbirth;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that moves the task to the back to "exit" the app.
 *
 */
public class ExitActivity extends Activity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        moveTaskToBack(true);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackPressed();
    }
}
