/*
 * Holds the name string of the app's MIPUSH_RECEIVE permission.
 */
package com.jalleren.eduapp;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.jalleren.eduapp.permission.MIPUSH_RECEIVE";
  }
}
