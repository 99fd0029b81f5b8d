// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf.unicorn.api), written from the app's call sites; not the vendor's code.
package com.qiyukf.unicorn.api;

/** Where a customer-service conversation was started from. */
public class ConsultSource {
    public String uri;
    public String title;
    public String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
