/*
 * Declares the app's custom permission names as string constants in a nested permission class.
 */
package com.evvenix.yxzg;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.evvenix.yxzg.permission.MIPUSH_RECEIVE";
    public static final String yxzg = "getui.permission.GetuiService.com.evvenix.yxzg";
  }
}
