/*
 * Drives app start-up end to end under Robolectric: it grants four runtime permissions, starts
 * SplashActivity, and lets time pass until the splash finishes. It then checks that the
 * MainActivity it led to lists 14 home goods and the seed store's name, and saves a 1080x1920
 * screenshot of that window as a PNG.
 */
package com.quatafen.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The start: Splash with its permissions granted, on to the home tab with the seed store's goods. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void splashOpensHomeWithTheStoreGoods() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = start(SplashActivity.class);
        // Advances the main looper by 1500 ms; the next assertion expects the splash to have
        // finished inside that window.
        idleFor(1500);
        assertTrue(splash.isFinishing());
        MainActivity main = next(splash, MainActivity.class);

        RecyclerView goods = main.findViewById(R.id.rv_home);
        // 14 is the number of goods the home list is expected to show for the seed store.
        assertEquals(14, goods.getAdapter().getItemCount());
        assertEquals("易生活张杨路店", ((TextView) main.findViewById(R.id.tv_store_name)).getText().toString());

        View screen = main.getWindow().getDecorView();
        // The test never lays out the decor view, so it is measured and laid out by hand at
        // exactly 1080x1920 before drawing; without this the view has zero size and the bitmap
        // stays blank.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels because the class runs in native graphics mode.
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist; otherwise FileOutputStream throws
        // FileNotFoundException and the test fails after all its assertions have passed.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
