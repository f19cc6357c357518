package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentActivity: its fragment manager is the platform's.
 */
public class FragmentActivity extends android.app.Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
