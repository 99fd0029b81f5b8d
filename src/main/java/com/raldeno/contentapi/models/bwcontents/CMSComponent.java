/*
 * Abstract Serializable base for content components, holding one custom type string that
 * subclasses such as HomeUnit read directly in toString.
 */
package com.raldeno.contentapi.models.bwcontents;

import java.io.Serializable;

public abstract class CMSComponent implements Serializable {

      protected String mCustomType;

      public String getCustomType() {
            return mCustomType;
      }

      public void setCustomType(String customType) {
            mCustomType = customType;
      }
}
