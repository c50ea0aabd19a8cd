/*
 * Starts MainActivity against SeqiServer's data, draws its window into a bitmap, writes that
 * bitmap as a PNG under target and prints the file's path.
 */
package com.telnonix.seqi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: opens MainActivity against the server stand-in and saves what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends SeqiTestCase {

	@Test
	public void start() throws Exception {
		MainActivity main = start(MainActivity.class);
		View screen = main.getWindow().getDecorView();
		// NATIVE graphics mode lets draw paint real pixels, and the bitmap takes the laid-out
		// window's size.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File png = new File("target/seqi-start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// Quality 100 is ignored by lossless PNG; try-with-resources closes the file even if
			// compress throws.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("MainActivity shown: " + png);
	}
}
