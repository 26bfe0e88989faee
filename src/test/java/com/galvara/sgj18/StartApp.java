package com.galvara.sgj18;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertNotNull;

/**
 * The start (README): runs the app's launcher under Robolectric, its host here, against the back-end
 * stand-in (started by the surefire listener, which sets sgj.url), lets the app route itself and
 * writes a PNG of each screen it reaches into target/screens/.
 *
 * <p>It does only the host's part (start each activity the app asks for, with the app's Intent) and
 * the user's (tap on the first-run page's button; type a data-file user into the login screen and
 * tap 登录). It stops at the first screen that starts nothing more. Surefire does not run it by
 * default: {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SCREENS.mkdirs();
        for (File f : SCREENS.listFiles()) f.delete();

        Intent next = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertNotNull("no launcher activity in the manifest", next);
        for (int n = 1; next != null; n++) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(screen, next).setup().get();
            // 让界面的请求应答回来（启动页的跳转要等主线程时钟走，这里不走）
            AppTestSupport.idleFor("SplashActivity".equals(screen.getSimpleName()) ? 300 : 3000);
            File png = new File(SCREENS, n + "-" + screen.getSimpleName() + ".png");
            shoot(a, png);
            System.out.println("screen " + n + ": " + screen.getName() + " -> " + png);
            act(a);
            next = LaunchTestSupport.nextStarted(15000);
        }
    }

    /** What a user does on the screen, if anything. */
    private static void act(Activity a) {
        switch (a.getClass().getSimpleName()) {
            case "FirstActivity":
                a.findViewById(R.id.btn_ok).performClick();
                break;
            case "LoginNewActivity":
                ((EditText) a.findViewById(R.id.et_username)).setText(AppTestSupport.USERCODE);
                ((EditText) a.findViewById(R.id.et_password)).setText(AppTestSupport.PASSWORD);
                AppTestSupport.enableClicks();
                a.findViewById(R.id.button_login).performClick();
                break;
            default:
                break;
        }
    }

    /** Draws the window's decor view into a bitmap and writes it as PNG. */
    private static void shoot(Activity a, File png) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (OutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
