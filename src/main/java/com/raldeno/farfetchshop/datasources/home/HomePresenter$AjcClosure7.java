/*
 * Holds four state slots (presenter, widget, unit list, join point), so the tracking advice can
 * proceed into HomePresenter.insertPosWidget; the cast order must match the state array that
 * addPosWidget builds, and run returns null.
 */
package com.raldeno.farfetchshop.datasources.home;

import com.raldeno.home.domain.models.FFPOSWidget;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomePresenter$AjcClosure7 extends AroundClosure {
    public HomePresenter$AjcClosure7(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomePresenter.insertPosWidget((HomePresenter) state[0], (FFPOSWidget) state[1], (List) state[2], (JoinPoint) state[3]);
        return null;
    }
}
