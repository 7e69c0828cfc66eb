/*
 * Wraps one user record so it can come either from a server answer or from code that fills it by
 * hand. UserBean carries the profile and session fields. Some profile fields have setters so an
 * edit can update the kept copy. The id, phone, token, authentication, vip and qualification
 * fields have getters only, so only parsing the JSON can set them.
 */
package com.torsavik.app.model.res;

/**
 * Login answer, and also the record UserManager keeps as JSON in SPUtils ("user_info_key"). A
 * WeChat login or a profile refresh builds one with the no-argument constructor and setUser.
 */
public class UserLoginRes {

    /**
     * Null after the no-argument constructor until setUser runs, so readers must check it before
     * use.
     */
    private UserBean user;

    /**
     * Leaves user unset. Callers fill it afterwards with setUser.
     */
    public UserLoginRes() {
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The logged-in user. remember_token is the session token sent back on every request; id is
     * stored as an int.
     */
    public static class UserBean {

        /**
         * Has no setter, so a hand-built UserBean keeps 0 here unless it was parsed from JSON.
         */
        private int id;
        private String name;
        private String phone;
        private String avatar;
        /**
         * Read-only here. Code that keeps the session must take this value from a parsed record,
         * because setters cannot supply it.
         */
        private String remember_token;
        /**
         * 1 男, 2 女.
         */
        private int sex;
        /**
         * Kept as text; after MrytDataFormatInterceptor a number sent by the server reads "1.0".
         */
        private String certificate_type;
        private String card_number;
        private String address;
        private String common_phone;
        private String backup_phone;
        private String emergency_contact;
        private String emergency_phone;
        private String emergency_identity;
        /**
         * 1 = 已认证会员.
         */
        private int is_authentication;
        /**
         * Read-only like id, and defaults to 0 when the JSON lacks it.
         */
        private int vip;
        /**
         * 0 未申请, 1 审核中, 2 通过, 3 未通过.
         */
        private int is_qualified;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The profile setters change only this object. Nothing is saved until the caller writes
         * the record back as JSON.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRemember_token() {
            return remember_token;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getCertificate_type() {
            return certificate_type;
        }

        public void setCertificate_type(String certificate_type) {
            this.certificate_type = certificate_type;
        }

        public String getCard_number() {
            return card_number;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCommon_phone() {
            return common_phone;
        }

        public void setCommon_phone(String common_phone) {
            this.common_phone = common_phone;
        }

        public String getBackup_phone() {
            return backup_phone;
        }

        public void setBackup_phone(String backup_phone) {
            this.backup_phone = backup_phone;
        }

        public String getEmergency_contact() {
            return emergency_contact;
        }

        public void setEmergency_contact(String emergency_contact) {
            this.emergency_contact = emergency_contact;
        }

        public String getEmergency_phone() {
            return emergency_phone;
        }

        public void setEmergency_phone(String emergency_phone) {
            this.emergency_phone = emergency_phone;
        }

        public String getEmergency_identity() {
            return emergency_identity;
        }

        public void setEmergency_identity(String emergency_identity) {
            this.emergency_identity = emergency_identity;
        }

        public int getIs_authentication() {
            return is_authentication;
        }

        public int getVip() {
            return vip;
        }

        public int getIs_qualified() {
            return is_qualified;
        }
    }
}
