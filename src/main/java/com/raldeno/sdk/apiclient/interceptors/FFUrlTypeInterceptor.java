/*
 * Rewrites the first path segment of each outgoing request to a panda API prefix followed by the
 * SDK version. It chooses the prefix from an optional url_type request header. Requests already
 * routed to panda, or whose URL contains the payments host string, skip the rewrite.
 */
package com.raldeno.sdk.apiclient.interceptors;

import android.net.Uri;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Instrumented
public class FFUrlTypeInterceptor implements Interceptor
{
    public static final String URL_TYPE = "url_type";

    public int mSdkVersion = 1;

    public enum UrlType
    {
        /**
         * Each key ends with a slash, so the version segment can be appended directly after it.
         */
        GLOBAL( "panda/api/v0/api/" ), DRAGON( "panda/api/" );

        private String mKey;

        UrlType( final String key )
        {
            mKey = key;
        }

        public String getKey()
        {
            return mKey;
        }
    }

    public FFUrlTypeInterceptor( final int sdkVersion )
    {
        mSdkVersion = sdkVersion;
    }

    @Override
    public Response intercept( final Chain chain ) throws IOException
    {
        // The panda check drops the query string first, so a query parameter containing panda does
        // not skip the rewrite. The payments check, by contrast, looks at the full URL including
        // the query.
        Request request = chain.request();

        //Requests already pointing at panda or at the payments API pass through unchanged
        if( request.url().newBuilder().query( null ).build().toString().contains( "panda" ) ||
            request.url().toString().contains( "paymentsapi.vendor.example" ) )
        {
            // Any url_type header stays on requests that pass through, because only the rewrite
            // path removes it.
            return chain.proceed( request );
        }
        else
        {
            final Request.Builder builder = request.newBuilder();
            final HttpUrl httpUrl = request.url();
            final List<String> header = request.headers( URL_TYPE );

            String urlTypeKey;

            if( header != null && header.size() > 0 )
            {
                builder.removeHeader( URL_TYPE );
                // Only the first header value counts, and any value other than exactly DRAGON,
                // case included, selects GLOBAL.
                final String urlToken = header.get( 0 );

                //Depends of urltype add dragon url or add global url
                urlTypeKey = UrlType.DRAGON.name().equals( urlToken ) ? UrlType.DRAGON.getKey() : UrlType.GLOBAL.getKey();
            }
            else
            {
                urlTypeKey = UrlType.GLOBAL.getKey();
            }

            // The regex matches the leading slash and the first segment. For example, with GLOBAL
            // and version 1, /foo/bar becomes /panda/api/v0/api/v1/bar, and a bare / becomes
            // /panda/api/v0/api/v1.
            final HttpUrl rewrittenUrl = httpUrl.newBuilder().encodedPath( httpUrl.encodedPath().replaceFirst( "^/[^/]*", "/" + urlTypeKey + "v" + mSdkVersion ) ).build();

            builder.url( rewrittenUrl );
            request = OkHttp3Instrumentation.build( builder );

            return chain.proceed( request );
        }
    }
}
