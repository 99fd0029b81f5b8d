/*
 * Closure the tracking aspect runs for the page's dismiss call. It reads the script interface from
 * state[0] and the join point from state[1], calls dismissImpl to close the screen and returns
 * null.
 */
package com.raldeno.farfetchshop.fragments.inapp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JavaScriptInterfaceAjcClosure1 extends AroundClosure {
   public JavaScriptInterfaceAjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      InAppMessagingWebViewFragment.JavaScriptInterface jsi = (InAppMessagingWebViewFragment.JavaScriptInterface)state[0];
      JoinPoint joinPoint = (JoinPoint)state[1];
      InAppMessagingWebViewFragment.JavaScriptInterface.dismissImpl(jsi, joinPoint);
      return null;
   }
}
