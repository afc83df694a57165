package com.proyecto.logicalbt;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
