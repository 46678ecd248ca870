package com.mellalin.carracinggame1;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
}
