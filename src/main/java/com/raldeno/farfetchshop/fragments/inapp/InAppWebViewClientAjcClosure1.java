/*
 * Closure the tracking aspect runs to finish the String overload of shouldOverrideUrlLoading. It
 * unpacks the client, view, url and join point from state indexes 0 to 3, calls handleUrl and
 * boxes the boolean result.
 */
package com.raldeno.farfetchshop.fragments.inapp;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InAppWebViewClientAjcClosure1 extends AroundClosure {
   public InAppWebViewClientAjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      InAppWebViewClient client = (InAppWebViewClient)state[0];
      String url = (String)state[2];
      JoinPoint joinPoint = (JoinPoint)state[3];
      return Conversions.booleanObject(InAppWebViewClient.handleUrl(client, (WebView)state[1], url, joinPoint));
   }
}
