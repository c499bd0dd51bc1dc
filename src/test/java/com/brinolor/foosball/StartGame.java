/*
 * Renders the menu's window into a bitmap and writes it as a PNG file, asserting nothing.
 */
package com.brinolor.foosball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the game in its host, Robolectric, and saves a picture of the main menu to
 * target/start-screen.png. Not part of the plain test run: mvn test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws Exception {
        FutbolinActivity activity = Robolectric.setupActivity(FutbolinActivity.class);
        View screen = activity.getWindow().getDecorView();
        // ARGB_8888 keeps full color with alpha, and the native graphics mode is what makes draw()
        // put real pixels into it.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, as a Maven build creates it; try-with-resources
        // closes the stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main menu saved to target/start-screen.png");
    }
}
