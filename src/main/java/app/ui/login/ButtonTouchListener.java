package app.ui.login;

import android.view.MotionEvent;
import android.view.View;

// A touch on the username button acts as its click
public class ButtonTouchListener implements View.OnTouchListener {
    public final LoginFragment fragment;

    public ButtonTouchListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.onClick(v);
        }
        // Consumes every touch, so only ACTION_UP triggers the click and the view's own click
        // handling never runs.
        return true;
    }
}
