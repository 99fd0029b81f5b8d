/*
 * An AspectJ around-closure that holds the click arguments and, when the tracking advice proceeds,
 * runs BoutiquesFragment.openBoutiqueDetail with them.
 */
package com.raldeno.farfetchshop.fragments.boutiques;

import androidx.recyclerview.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BoutiquesFragment$AjcClosure1 extends AroundClosure {

    public BoutiquesFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order matches the array built in onRecyclerItemClick, and the boxed position
        // is unboxed back to int.
        BoutiquesFragment.openBoutiqueDetail((BoutiquesFragment) state[0], Conversions.intValue(state[1]),
                (RecyclerView.ViewHolder) state[2], (JoinPoint) state[3]);
        return null;
    }
}
