/*
 * Holds one content entry: its identifying codes, its targets and an ordered list of components
 * built up through addComponent or setComponents. Page holds a list of these as its entries, and
 * toString nests the Targets text and each component's own toString.
 */
package com.raldeno.contentapi.models.bwcontents;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CMSContent implements Serializable {

      private String mCode;
      private String mEnvironmentCode;
      private Targets mTargets;
      private String mSpaceCode;
      private String mContentTypeCode;
      private List<CMSComponent> mComponents;

      /**
       * Starting with an empty ArrayList lets addComponent be called on a fresh object without
       * calling setComponents first.
       */
      public CMSContent() {
            mComponents = new ArrayList<>();
      }

      public void addComponent(CMSComponent component) {
            mComponents.add(component);
      }

      public String getCode() {
            return mCode;
      }

      /**
       * Returns the live list, not a copy, so changes made through it show up in this object and
       * in toString.
       */
      public List<CMSComponent> getComponent() {
            return mComponents;
      }

      public String getContentTypeCode() {
            return mContentTypeCode;
      }

      public String getEnvironmentCode() {
            return mEnvironmentCode;
      }

      public String getSpaceCode() {
            return mSpaceCode;
      }

      public Targets getTargets() {
            return mTargets;
      }

      public void setCode(String code) {
            mCode = code;
      }

      /**
       * Replaces the list reference outright; null here makes later addComponent calls throw
       * NullPointerException, and an unmodifiable list such as one from List.of makes them throw
       * UnsupportedOperationException.
       */
      public void setComponents(List<CMSComponent> components) {
            mComponents = components;
      }

      public void setContentTypeCode(String contentTypeCode) {
            mContentTypeCode = contentTypeCode;
      }

      public void setEnvironmentCode(String environmentCode) {
            mEnvironmentCode = environmentCode;
      }

      public void setSpaceCode(String spaceCode) {
            mSpaceCode = spaceCode;
      }

      public void setTargets(Targets targets) {
            mTargets = targets;
      }

      @Override
      public String toString() {
            // Unset fields print as null, e.g. mCode='null' or mTargets=null, and each component
            // adds its own multi-line or one-line text.
            return "CMSContent{" +
                "mCode='" + mCode + '\'' +
                ", mEnvironmentCode='" + mEnvironmentCode + '\'' +
                ", mTargets=" + mTargets +
                ", mSpaceCode='" + mSpaceCode + '\'' +
                ", mContentTypeCode='" + mContentTypeCode + '\'' +
                ", mComponents=" + mComponents +
                '}';
      }
}
