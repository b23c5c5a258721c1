/*
 * Holds one permission-name string constant in a nested class.
 */
package centra.com.turbanapp;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="mrbean.videos.permission.C2D_MESSAGE";
  }
}
