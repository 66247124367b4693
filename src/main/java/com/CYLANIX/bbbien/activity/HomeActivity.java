/*
 * Runs the main screen as four tabs sharing one content frame. Once views are bound, initialize
 * puts the home fragment in the frame; each tab click builds a fresh fragment, swaps it in through
 * showTab, gives the clicked tab the pushed background and resets the other three. Back handling
 * reads the home flag, which only setHome changes, together with the fragment back stack.
 * Orientation is forced back to portrait on every configuration change.
 */
package com.CYLANIX.bbbien.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.fragment.BasicFragment;
import com.CYLANIX.bbbien.fragment.HomeFragment_;
import com.CYLANIX.bbbien.fragment.InfoFragment_;
import com.CYLANIX.bbbien.fragment.LocatorFragment_;
import com.CYLANIX.bbbien.fragment.TransportMapFragment_;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;

@EActivity(R.layout.main)
public class HomeActivity extends BasicActivity {

    /**
     * The four tab views are bound by the annotation processor after the layout inflates, so they
     * are null until initialize runs.
     */
    @ViewById(R.id.tab_home) ImageView tabHome;
    @ViewById(R.id.tab_maps) ImageView tabMaps;
    @ViewById(R.id.tab_gps) ImageView tabGPS;
    @ViewById(R.id.tab_info) ImageView tabInfo;
    /**
     * Starts true, so Back finishes the activity until setHome(false) is called.
     */
    private boolean home = true;

    /**
     * Runs after view binding; the first screen is added without the fade animation or the pause
     * and cache steps that showTab applies.
     */
    @AfterViews public void initialize() {
        tabHome.setBackgroundResource(R.drawable.boton_pushed);
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_frame, new HomeFragment_());
        ft.commit();
    }

    @Override public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Click(R.id.tab_home) public void showHome() {
        showTab(new HomeFragment_());
        tabHome.setBackgroundResource(R.drawable.boton_pushed);
        tabGPS.setBackgroundResource(R.drawable.boton);
        tabMaps.setBackgroundResource(R.drawable.boton);
        tabInfo.setBackgroundResource(R.drawable.boton);
    }

    @Click(R.id.tab_gps) public void showGPS() {
        showTab(new LocatorFragment_());
        tabGPS.setBackgroundResource(R.drawable.boton_pushed);
        tabHome.setBackgroundResource(R.drawable.boton);
        tabMaps.setBackgroundResource(R.drawable.boton);
        tabInfo.setBackgroundResource(R.drawable.boton);
    }

    @Click(R.id.tab_maps) public void showMaps() {
        showTab(new TransportMapFragment_());
        tabMaps.setBackgroundResource(R.drawable.boton_pushed);
        tabHome.setBackgroundResource(R.drawable.boton);
        tabInfo.setBackgroundResource(R.drawable.boton);
        tabGPS.setBackgroundResource(R.drawable.boton);
    }

    @Click(R.id.tab_info) public void showInfo() {
        showTab(new InfoFragment_());
        tabInfo.setBackgroundResource(R.drawable.boton_pushed);
        tabHome.setBackgroundResource(R.drawable.boton);
        tabMaps.setBackgroundResource(R.drawable.boton);
        tabGPS.setBackgroundResource(R.drawable.boton);
    }

    private void showTab(final BasicFragment fragment) {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // Zero means no animation, so the entering fragment appears at once and the outgoing one
        // fades out, both for this change and when it is popped.
        ft.setCustomAnimations(0, R.anim.fade_out, 0, R.anim.fade_out);
        ft.replace(R.id.content_frame, fragment);
        // Both steps run before commit, while the old fragment is still in the frame.
        pauseSurfaceFragmentsIfNeeded();
        getDrawableManager().clearCache(this);
        ft.commit();
    }

    @Override public void onBackPressed() {
        final FragmentManager fm = getSupportFragmentManager();
        //pausamos ya que podemos salir del fragmento que se esta mostrando
        pauseSurfaceFragmentsIfNeeded();
        // Example: on the maps tab with home false and no back stack entries, Back returns to the
        // home tab; with entries, the default handling pops them; with home true, the activity
        // finishes.
        if(!home && fm.getBackStackEntryCount() == 0) {
            showHome();
        } else if (home) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public void setHome(boolean b) {
        home = b;
    }

}
