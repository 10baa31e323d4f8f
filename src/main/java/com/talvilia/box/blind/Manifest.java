/*
 * Holds one permission name string inside a nested permission class.
 */
package com.talvilia.box.blind;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN="com.talvilia.box.blind.openadsdk.permission.TT_PANGOLIN";
  }
}
