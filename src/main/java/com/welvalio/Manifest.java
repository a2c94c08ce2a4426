/*
 * Holds the name of the custom push-message permission string declared under this application's
 * package.
 */
package com.welvalio;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.welvalio.permission.JPUSH_MESSAGE";
  }
}
