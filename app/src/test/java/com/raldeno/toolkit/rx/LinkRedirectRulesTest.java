/*
 * Builds two Retrofit instances whose OkHttp client answers from an interceptor without any
 * network, and passes each service's resolverServiceOfr call through RxUtils.toLinkRedirectSingle.
 * A 200 reply with no Location must resolve to the link itself; a 302 reply with a Location must
 * resolve to that Location.
 */
package com.raldeno.toolkit.rx;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raldeno.auth.AuthenticationGson;
import com.raldeno.marketingapi.apiclient.services.EmailContentService;
import com.raldeno.toolkit.applinking.AppLinkingService;
import com.raldeno.toolkit.helpers.RetrofitHelper;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** An e-mail or ofr link resolves (RxUtils.toLinkRedirectSingle) to the Location it redirects to, else to itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkRedirectRulesTest {
    /**
     * The link both services are asked to resolve; its host is never contacted, because the
     * interceptor answers first.
     */
    private static final String LINK = "https://email.shop.example/c/abc";

    /** Answers every request at once with the given status and Location, and an HTML page. */
    private static OkHttpClient answering(int code, String location) {
        // The application interceptor returns its reply without calling chain.proceed, so OkHttp's
        // own redirect following never runs and a 302 reaches Retrofit as it is.
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            okhttp3.Response.Builder reply = new okhttp3.Response.Builder().request(chain.request())
                    .protocol(Protocol.HTTP_1_1).code(code).message("Reply")
                    .body(ResponseBody.create("<html></html>", MediaType.get("text/html")));
            // A null location leaves the header out, which is the case of a link that does not
            // redirect.
            if (location != null) reply.header("Location", location);
            return reply.build();
        }).build();
    }

    @Test
    public void linksResolveToTheirRedirectOrThemselves() {
        // newBuilder keeps what RetrofitHelper configured and replaces only the client.
        Retrofit appLinking = RetrofitHelper.build("https://email.shop.example/", null).newBuilder()
                .client(answering(200, null)).build();
        // 200 with no Location: the result is LINK itself.
        assertEquals(LINK, RxUtils.INSTANCE.toLinkRedirectSingle(
                appLinking.create(AppLinkingService.class).resolverServiceOfr(LINK)).blockingGet());

        // This instance is built directly, with the Gson converter taken from AuthenticationGson.
        Retrofit marketing = new Retrofit.Builder().baseUrl("https://api.shop.example/v1/marketing/")
                .client(answering(302, "https://www.shop.example/item-1.aspx"))
                .addConverterFactory(GsonConverterFactory.create(AuthenticationGson.getInstance())).build();
        // 302 with a Location: the result is the Location value, not the link.
        assertEquals("https://www.shop.example/item-1.aspx", RxUtils.INSTANCE.toLinkRedirectSingle(
                marketing.create(EmailContentService.class).resolverServiceOfr(LINK)).blockingGet());
    }
}
