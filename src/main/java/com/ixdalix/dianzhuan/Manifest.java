/*
 * Holds one custom permission name, based on the application id, for JPush messages.
 */
package com.ixdalix.dianzhuan;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ixdalix.dianzhuan.permission.JPUSH_MESSAGE";
  }
}
