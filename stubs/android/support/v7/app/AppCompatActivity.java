// Stand-in for the Android support library's AppCompatActivity, which no registry here serves:
// a plain Activity, nothing more.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the library's class, this has no getSupportActionBar and no FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
