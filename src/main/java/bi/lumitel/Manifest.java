/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package bi.lumitel;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "bi.lumitel.permission.C2D_MESSAGE";
  }
}
