package app.listeners;

import com.google.android.material.navigation.NavigationView;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * listener class to implement navigation drawer selection
 *
 */

public class DrawerListener implements NavigationView.a {

    /**
     * activity which will handle selection
     */
    public final SubSkinHorizontalActivity activity;

    /**
     * Create listener
     *
     * @param activity activity for handling
     */
    public DrawerListener(SubSkinHorizontalActivity activity) {
        // CloseRateClickListener reads this activity's analytics fields through this field.
        this.activity = activity;
    }
}
