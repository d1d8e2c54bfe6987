package com.telbetra.android.moffy.launcher;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The launcher's settings; each preference stores its choice under its key.
 */
public class ScreenPrefActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.screens_prefs);
    }
}
