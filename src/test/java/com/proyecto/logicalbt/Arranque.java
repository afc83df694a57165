/*
 * Boots the app the way a user opens it, on a 640x360 dp landscape screen with native graphics. It
 * resolves the launcher activity from the package manager's launch intent and starts it through
 * setup. It then walks the window's view tree to print visible texts and draws the whole window
 * into a PNG.
 */
package com.proyecto.logicalbt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Example, not a test (left out of `mvn test`): starts the launcher activity that the manifest
 * names in Robolectric, prints the texts that it shows and saves a picture of it as
 * target/arranque.png. Run with `mvn test -Dtest=Arranque`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

	@Test
	public void arrancar() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent lanzar = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent only names a class, so the class is loaded by name and checked to be
		// an Activity before building.
		Class<? extends Activity> clase = Class.forName(lanzar.getComponent().getClassName()).asSubclass(Activity.class);
		Activity pantalla = Robolectric.buildActivity(clase, lanzar).setup().get();
		System.out.println("Actividad inicial: " + clase.getSimpleName());

		View raiz = pantalla.getWindow().getDecorView();
		imprimirTextos(raiz);

		// The bitmap takes the decor view's size from the layout done during setup, so the picture
		// covers the whole window.
		Bitmap imagen = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
		raiz.draw(new Canvas(imagen));
		try (FileOutputStream salida = new FileOutputStream("target/arranque.png")) {
			imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
		System.out.println("Imagen guardada en target/arranque.png");
	}

	private void imprimirTextos(View vista) {
		// A view that isn't VISIBLE skips its whole subtree, so texts inside an invisible or gone
		// layout aren't printed.
		if (vista.getVisibility() != View.VISIBLE)
			return;
		if (vista instanceof TextView)
			System.out.println("  " + ((TextView) vista).getText());
		if (vista instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++)
				imprimirTextos(((ViewGroup) vista).getChildAt(i));
	}
}
