/*
 * Stand-in for AndEngine's Debug, which the registry reached here does not serve under this
 * package: only the member that MenuInicio calls, logging through android.util.Log.
 */
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	public static void d(String mensaje) {
		Log.d("AndEngine", mensaje);
	}
}
