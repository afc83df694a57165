package com.proyecto.framework;

/**
 * File access for the game; the options screens only hold a field of this type.
 */
public interface FileIO {
}
