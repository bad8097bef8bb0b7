/*
 * Gives fragments an onKey hook that leaves every key unhandled by default, by returning false.
 */
package app.ui;

import android.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

public class BaseFragment extends Fragment {
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
