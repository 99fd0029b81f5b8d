/*
 * Holds a global switch that FFFragment reads to skip fragment animations.
 */
package com.raldeno.core.fragments;

/**
 * Generic Fragment Utilities
 *
 */
public class FragmentUtils {

  public static boolean sDisableFragmentAnimations = false;
}
