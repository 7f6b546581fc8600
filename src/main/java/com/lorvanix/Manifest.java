/*
 * Holds this app's C2D_MESSAGE permission name as a string constant.
 */
package com.lorvanix;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.lorvanix.permission.C2D_MESSAGE";
  }
}
