/*
 * Describes one page of a paged content response: Gson binds the page number, the total page and
 * item counts, and the "entries" array of CMSContent objects. Only the entry list has accessors.
 */
package com.raldeno.contentapi.models.bwcontents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Page implements Serializable {

      @Expose
      @SerializedName("number")
      private int mNumber;

      @Expose
      @SerializedName("totalPages")
      private int mTotalPages;

      @Expose
      @SerializedName("totalItems")
      private int mTotalItems;

      @Expose
      @SerializedName("entries")
      private List<CMSContent> mCMSContentList;

      public List<CMSContent> getCMSContentList() {
            return mCMSContentList;
      }

      public void setCMSContentList(List<CMSContent> CMSContentList) {
            mCMSContentList = CMSContentList;
      }

      /**
       * The number and the two totals have no getters, so this text is the only place they show.
       */
      @Override
      public String toString() {

            return "Page{" +
                "mNumber=" + mNumber +
                ", mTotalPages=" + mTotalPages +
                ", mTotalItems=" + mTotalItems +
                ", mCMSContentList=" + mCMSContentList +
                '}';
      }
}
