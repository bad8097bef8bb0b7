// Stand-in for the TV device: starts the service's stand-in, launches the app's launcher activity
// under Robolectric, runs the main looper until the first screen is up, writes target/screen.png
// and prints the texts that the screen shows. Tests use its await() to run the main looper.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppConfig;
import app.api.AppState;
import app.api.AuthManager;
import app.ui.login.LoginFragment;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.sopcast.android.SopCast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp")
public class AppHost {
    // Runs the main looper until the condition holds, for 15 s at the most
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("the app did not get there in time");
    }

    // Starts the app as in a new process: its static state as at first load
    public static SopCast launch() throws Exception {
        AppConfig.registerDone = false;
        AppState.configText = AppState.channelText = "";
        AuthManager.authInfo = null;
        LoginFragment.currentIndex = 0;
        SopCast.loadSources = "0";
        StubServer.start();
        return Robolectric.buildActivity(SopCast.class).setup().get();
    }

    @Test
    public void run() throws Exception {
        SopCast activity = launch();
        await(() -> activity.getFragmentManager().findFragmentById(com.rmdigital.uniplay62.R.id.content) != null);
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(root);
    }

    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
