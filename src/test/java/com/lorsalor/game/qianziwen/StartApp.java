/*
 * Starts home through Screens, so the first-run load has finished, then prints the title and each
 * child of the card container as text. It draws the decor view into an ARGB bitmap twice, the
 * second time after one more second of looper time so that delayed updates are in the saved
 * picture, and writes it as a PNG at quality 100.
 */
package com.lorsalor.game.qianziwen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the app from its launcher intent, prints the home
 * screen's title and ten cards, and saves a screenshot to target/home.png. Not a test; the test
 * command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{

    @Test
    public void start() throws Exception
    {
        HomeActivity home = Screens.startHome().get();
        System.out.println(((TextView)home.findViewById(R.id.label_title)).getText());
        ViewGroup cards = home.findViewById(R.id.key_container1);
        for (int i = 0; i < cards.getChildCount(); i++) {
            System.out.println(((TextView)cards.getChildAt(i)).getText());
        }
        View screen = home.getWindow().getDecorView();
        // The size comes from the layout done when setup() made the window visible.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        Screens.idle(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }

}
