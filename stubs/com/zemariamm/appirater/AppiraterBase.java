// Stand-in for the Appirater library's base activity, which no registry serves: a plain Activity.
package com.zemariamm.appirater;

import android.app.Activity;

public class AppiraterBase extends Activity {
}
