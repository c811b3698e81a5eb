package com.pelrator.voiceliedetector;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
