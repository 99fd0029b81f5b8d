// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager.iam;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.MalformedURLException;
import java.net.URL;

/** What an in-app message shows: HTML content or a URL, and how. */
public class EvdeNorMessageAction implements Parcelable {
    private String content;
    private URL url;
    private EvdeNorMessageViewType viewType;

    public EvdeNorMessageAction() {}

    public EvdeNorMessageAction(String content, URL url, EvdeNorMessageViewType viewType) {
        this.content = content;
        this.url = url;
        this.viewType = viewType;
    }

    protected EvdeNorMessageAction(Parcel in) {
        content = in.readString();
        String u = in.readString();
        try { url = u != null ? new URL(u) : null; } catch (MalformedURLException e) { url = null; }
        String t = in.readString();
        viewType = t != null ? EvdeNorMessageViewType.valueOf(t) : null;
    }

    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public URL getUrl() { return url; }
    public void setUrl(URL v) { url = v; }
    public EvdeNorMessageViewType getViewType() { return viewType; }
    public void setViewType(EvdeNorMessageViewType v) { viewType = v; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(url != null ? url.toString() : null);
        dest.writeString(viewType != null ? viewType.name() : null);
    }

    public static final Creator<EvdeNorMessageAction> CREATOR = new Creator<EvdeNorMessageAction>() {
        @Override public EvdeNorMessageAction createFromParcel(Parcel in) { return new EvdeNorMessageAction(in); }
        @Override public EvdeNorMessageAction[] newArray(int size) { return new EvdeNorMessageAction[size]; }
    };
}
