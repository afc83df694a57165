package com.proyecto.framework;

/**
 * Loads sounds and music tracks from assets/.
 */
public interface Audio {
	/**
	 * The file name is a path under assets/; a file that cannot be opened throws an unchecked
	 * exception.
	 */
	public Sound newSound(String fileName);

	public Music newMusic(String fileName);
}
