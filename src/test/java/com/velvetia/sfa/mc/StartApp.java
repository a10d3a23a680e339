package com.velvetia.sfa.mc;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Ui.MainViewActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;

/**
 * The README's start command: opens the launcher screen with the stub server up, or, given
 * -Dstart.user and -Dstart.password, logs in and shows the dashboard after its downloads.
 * Prints the texts on the screen and saves a PNG of it under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user", "");
        Activity screen;
        if (user.isEmpty()) {
            screen = open(MainViewActivity.class, null);
        } else {
            screen = logIn(user, System.getProperty("start.password", ""));
            Activity dashboard = screen;
            waitFor("the daily download", () -> StorageManager.getDate(dashboard) != null
                    && !StorageManager.getDate(dashboard).isEmpty());
            // calls that do not take part in the download (the notification badge) land too
            long settled = System.currentTimeMillis() + 2000;
            waitFor("the other calls", () -> System.currentTimeMillis() > settled);
        }
        idle();
        show(screen, user.isEmpty() ? "start" : "start-" + user);
    }

    /** Prints what the screen shows and saves a picture of it. */
    static void show(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        List<String> texts = texts(root);
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            out.println(screen.getClass().getSimpleName());
            for (String t : texts) {
                out.println(t);
            }
        }
        assertFalse("the screen shows no text", texts.isEmpty());
    }
}
