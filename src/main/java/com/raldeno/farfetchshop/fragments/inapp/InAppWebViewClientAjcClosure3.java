/*
 * Closure for the WebResourceRequest overload of shouldOverrideUrlLoading. It takes the client,
 * view, request and join point from state indexes 0 to 3, calls handleRequest and boxes its
 * boolean so the aspect can return it as an Object.
 */
package com.raldeno.farfetchshop.fragments.inapp;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InAppWebViewClientAjcClosure3 extends AroundClosure {
   public InAppWebViewClientAjcClosure3(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      InAppWebViewClient client = (InAppWebViewClient)state[0];
      WebResourceRequest request = (WebResourceRequest)state[2];
      JoinPoint joinPoint = (JoinPoint)state[3];
      return Conversions.booleanObject(InAppWebViewClient.handleRequest(client, (WebView)state[1], request, joinPoint));
   }
}
