/*
 * Holds one search result for a user record, with a getter and a setter per field and no checks or
 * conversions. It carries contact and identity fields (mobile phone, email, identity card number
 * and image) alongside counts such as attentionNo, counselNo and signCount. It does not implement
 * Serializable.
 */
package com.valleto.lawyer.pagemain.bean.response;

public class IndexSearchResponse {
        private String address;
        /**
         * adept and strongField are kept as two independent strings, and neither setter touches
         * the other.
         */
        private String adept;//U团队的擅长领域
        private int attentionNo;
        private String cardType;
        /**
         * counselNo and attentionNo are ints, so a missing count reads as 0, the same as a real
         * zero.
         */
        private int counselNo;//咨询人数
        private String email;
        private  String fyouFlag;
        /**
         * identityCardNo is a String, so leading zeros and any non-digit characters are kept, and
         * the value is stored unchecked.
         */
        private String identityCardNo;
        /**
         * The field, its setter and its getter all use the spelling indentityCardImg, which
         * differs from identityCardNo; any mapping keyed on property names must use that spelling.
         */
        private String indentityCardImg;
        private int lyunMoney;
        private String mobilePhone;
        private String picture;//图像地址
        private String realName;
        private String sex;
        /**
         * signCount and signCountStr are set separately and never kept in sync, so a caller that
         * changes one must also set the other for them to agree.
         */
        private int signCount;
        private String signCountStr;
        /**
         * status is an int whose values are not checked, and an unset status reads as 0.
         */
        private int status;
        private  String strongField;//U团队的特长领域

    public String getStrongField() {
        return strongField;
    }

    public void setStrongField(String strongField) {
        this.strongField = strongField;
    }

    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttentionNo(int attentionNo) {
        this.attentionNo = attentionNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCounselNo(int counselNo) {
        this.counselNo = counselNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFyouFlag(String fyouFlag) {
        this.fyouFlag = fyouFlag;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public void setIndentityCardImg(String indentityCardImg) {
        this.indentityCardImg = indentityCardImg;
    }

    public void setLyunMoney(int lyunMoney) {
        this.lyunMoney = lyunMoney;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSignCountStr(String signCountStr) {
        this.signCountStr = signCountStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The setters for tablePartiting, telePhone, uploadIdFix and userName come before the fields
     * they write; Java allows this because field scope covers the whole class.
     */
    public void setTablePartiting(String tablePartiting) {
        this.tablePartiting = tablePartiting;
    }

    /**
     * telePhone is stored beside mobilePhone, and nothing here picks one over the other.
     */
    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public void setUploadIdFix(String uploadIdFix) {
        this.uploadIdFix = uploadIdFix;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
        private String tablePartiting;
        private String telePhone;
        private String uploadIdFix;
        private String userName;

    public  String getAddress(){
        return address;
    }
    public  int getAttentionNo(){
        return  attentionNo;
    }

        public  String getCardType(){
            return  cardType;
        }
        public  int getCounselNo(){
            return counselNo;
        }
        public String getEmail(){
            return  email;
        }
        public String getFyouFlag(){
            return  fyouFlag;
        }
        public String getIdentityCardNo(){
            return  identityCardNo;
        }
        public  String getIndentityCardImg(){
            return indentityCardImg;
        }
        public  int getLyunMoney(){
            return  lyunMoney;
        }
        public String getMobilePhone(){
            return mobilePhone;
        }
        public String getPicture(){

            return  picture;
        }
        public  String getRealName(){
            return  realName;
        }
        public  String getSex(){
            return  sex;
        }
        public  int getSignCount(){
            return signCount;
        }
        public String getSignCountStr(){
            return  signCountStr;
        }
        public   int getStatus(){
            return status;
        }
        public String getTablePartiting(){
            return  tablePartiting;
        }
        public String getTelePhone(){
            return  telePhone;
        }
        public String getUploadIdFix(){
            return uploadIdFix;
        }
public String getUserName(){
    return userName;
}
}
