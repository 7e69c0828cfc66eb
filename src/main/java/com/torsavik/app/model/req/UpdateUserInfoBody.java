package com.torsavik.app.model.req;

/**
 * Partial update of the user's details. Each edit screen sets only its own fields; the others stay
 * null, Gson (which drops nulls by default) leaves them out and the server keeps their old values.
 */
public class UpdateUserInfoBody {

    private String name;
    /**
     * "1" male, "2" female.
     */
    private String sex;
    private String address;
    private String common_phone;
    private String backup_phone;
    /**
     * The type code as the edit screen holds it ("1", "2", "3"; may arrive as "1.0" from a stored
     * user).
     */
    private String certificate_type;
    private String card_number;
    private String emergency_contact;
    private String emergency_phone;
    private String emergency_identity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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
}
