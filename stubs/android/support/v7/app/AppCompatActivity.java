// Stand-in for appcompat-v7's AppCompatActivity, which cannot load here (its
// android.arch.lifecycle dependencies are not served): it hands on to the platform's Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * This extends Activity directly, unlike appcompat's class, which extends FragmentActivity.
 */
public class AppCompatActivity extends Activity
{
}
