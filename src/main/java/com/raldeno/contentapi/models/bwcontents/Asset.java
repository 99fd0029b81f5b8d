/*
 * Holds one media asset read from JSON: Gson binds the key "source" to mUrl and "size" to mSize,
 * and since the class has no setters, only that reflective binding fills them.
 */
package com.raldeno.contentapi.models.bwcontents;

import com.google.gson.annotations.SerializedName;

public class Asset {

      @SerializedName("source")
      private String mUrl;

      @SerializedName("size")
      private String mSize;

      public String getSize() {
            return mSize;
      }

      public String getUrl() {
            return mUrl;
      }

      @Override
      public String toString() {
            return "Asset{\n" +
                "  mUrl='" + mUrl + '\n' +
                "  mSize='" + mSize + '\n' +
                '}';
      }
}
