/*
 * Holds an onOrdersLoaded call for the around advice; run unpacks fragment, order list, filter
 * flag and join point in the order onOrdersLoaded stored them, then calls onOrdersLoadedBody.
 */
package com.raldeno.farfetchshop.fragments.orders;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OrdersFragment$AjcClosure7 extends AroundClosure {
     public OrdersFragment$AjcClosure7(Object[] args) {
         super(args);
     }

    @Override
    public Object run(Object[] args) {
         Object[] state = this.state;
         OrdersFragment fragment = (OrdersFragment)state[0];
         List orders = (List)state[1];
         // The flag was boxed with Conversions.booleanObject when the state was built, so it is
         // unboxed here before the call.
         boolean filterChanged = Conversions.booleanValue(state[2]);
         JoinPoint joinPoint = (JoinPoint)state[3];
         fragment.onOrdersLoadedBody(orders, filterChanged, joinPoint);
         return null;
     }
 }
