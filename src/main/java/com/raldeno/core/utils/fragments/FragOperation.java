/*
 * Plain mutable record of one fragment transaction; a constructor sets the operation kind and,
 * except for POP_LAST, the fragment and tag, while flags, animations, reordering and the shared
 * element keep their defaults until a caller assigns the public fields.
 */
package com.raldeno.core.utils.fragments;

import androidx.fragment.app.Fragment;

/**
 * Holds Fragment operation with the arguments needed to carry them out
 */
public class FragOperation {
    public OP op;
    public Fragment fragment;
    public String tag;
    public int flags = -1;
    public int enterAnim = 0;
    public int exitAnim = 0;
    public int popEnterAnim = 0;
    public int popExitAnim = 0;
    public boolean allowReordering = false;
    public SharedElement sharedElement = null;

    public FragOperation(OP op) {
        // Any kind other than POP_LAST throws IllegalArgumentException, since this form leaves
        // fragment and tag null.
        if (op != OP.POP_LAST) {
            throw new IllegalArgumentException("Only POP operation is supported for this constructor");
        }

        this.op = op;
    }

    public FragOperation(OP op, Fragment fragment, String tag) {
        this.op = op;
        this.fragment = fragment;
        this.tag = tag;
    }

    public FragOperation(OP op, Fragment fragment, String tag, SharedElement sharedElement) {
        this.op = op;
        this.fragment = fragment;
        this.tag = tag;
        this.sharedElement = sharedElement;
    }

    public enum OP {
        ADD,
        REPLACE,
        REPLACE_CLEAR_BACK_STACK,
        POP,
        POP_LAST,
        REPLACE_WITH_BACK_STACK
    }
}
