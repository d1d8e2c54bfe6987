package com.telbetra.android.moffy.theme;

import android.app.Activity;

/**
 * Started by ThemeActivity.alertHelloKittyIconHome, which nothing calls; it shows nothing.
 */
public class ShowHelloKittyIconHomeApps extends Activity {
}
