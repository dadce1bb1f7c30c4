/*
 * Holds one hot-search entry as four String fields with getters and setters and no other logic;
 * unlike FindLawyerResultResponse, it does not implement Serializable.
 */
package com.valleto.lawyer.pagemain.bean.response;

public class IndexHotSearchResponse {


     private String adept;

      private String realName;

      /**
       * strongField sits beside adept, and the class stores both as given without ever relating
       * them.
       */
      private String strongField;

      private String userName;

     public String getAdept() {
          return adept;
     }

     public void setAdept(String adept) {
          this.adept = adept;
     }

     public String getRealName() {
          return realName;
     }

     public void setRealName(String realName) {
          this.realName = realName;
     }

     public String getStrongField() {
          return strongField;
     }

     public void setStrongField(String strongField) {
          this.strongField = strongField;
     }

     public String getUserName() {
          return userName;
     }

     public void setUserName(String userName) {
          this.userName = userName;
     }
}
