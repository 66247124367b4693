/*
 * Activity with no code of its own that only shows the google_maps layout.
 */
package com.CYLANIX.bbbien.activity;

import com.CYLANIX.bbbien.R;
import com.googlecode.androidannotations.annotations.EActivity;

@EActivity(R.layout.google_maps)
public class TestActivity extends BasicActivity {

}
