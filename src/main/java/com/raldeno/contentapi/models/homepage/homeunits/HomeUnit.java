/*
 * Holds the fields shared by the home page units in this package: a title, a subtitle and their
 * colour, a search id and type, a navigation target and a relative id, on top of the custom type
 * inherited from CMSComponent. The class is concrete. FeatureUnit, HeroUnit and ProductUnit extend
 * it directly, and ProductSetUnit extends it through ProductUnit. Each of their toString methods
 * starts with this class's one-line text.
 */
package com.raldeno.contentapi.models.homepage.homeunits;

import com.raldeno.contentapi.models.bwcontents.CMSComponent;

public class HomeUnit extends CMSComponent {

      private String mTitle;
      private String mSubtitle;
      private String mTitleSubtitleColor;
      /**
       * Both int ids default to 0 when never set, so 0 can't tell an unset id apart from a real id
       * of 0.
       */
      private int mSearchId;
      private String mSearchType;
      private String mNavigationTarget;
      private int mRelativeId;

      public String getNavigationTarget() {
            return mNavigationTarget;
      }

      public int getRelativeId() {
            return mRelativeId;
      }

      public int getSearchId() {
            return mSearchId;
      }

      public String getSearchType() {
            return mSearchType;
      }

      public String getSubtitle() {
            return mSubtitle;
      }

      public String getTitle() {
            return mTitle;
      }

      public String getTitleSubtitleColor() {
            return mTitleSubtitleColor;
      }

      public void setNavigationTarget(String navigationTarget) {
            mNavigationTarget = navigationTarget;
      }

      public void setRelativeId(int relativeId) {
            mRelativeId = relativeId;
      }

      public void setSearchId(int searchId) {
            mSearchId = searchId;
      }

      public void setSearchType(String searchType) {
            mSearchType = searchType;
      }

      public void setSubtitle(String subtitle) {
            mSubtitle = subtitle;
      }

      public void setTitle(String title) {
            mTitle = title;
      }

      public void setTitleSubtitleColor(String titleSubtitleColor) {
            mTitleSubtitleColor = titleSubtitleColor;
      }

      @Override
      public String toString() {
            // Reads mCustomType directly because CMSComponent declares it protected; unset strings
            // print inside quotes, e.g. mTitle='null', and everything stays on one line.
            return "HomeUnit{" +
                "mTitle='" + mTitle + '\'' +
                ", mSubtitle='" + mSubtitle + '\'' +
                ", mTitleSubtitleColor='" + mTitleSubtitleColor + '\'' +
                ", mSearchId=" + mSearchId +
                ", mSearchType='" + mSearchType + '\'' +
                ", mNavigationTarget='" + mNavigationTarget + '\'' +
                ", mRelativeId=" + mRelativeId +
                ", mCustomType='" + mCustomType + '\'' +
                '}';
      }
}
