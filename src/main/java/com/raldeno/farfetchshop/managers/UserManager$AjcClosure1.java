/*
 * AspectJ around closure that runs UserManager.applyUserData when the aspect proceeds; its state
 * array must hold the manager, the user data and the join point, in that order.
 */
package com.raldeno.farfetchshop.managers;

import com.raldeno.sdk.models.login.user.User;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserManager$AjcClosure1 extends AroundClosure {
    public UserManager$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserManager.applyUserData((UserManager) state[0], (User) state[1], (JoinPoint) state[2]);
        return null;
    }
}
