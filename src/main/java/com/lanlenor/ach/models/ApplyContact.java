package com.lanlenor.ach.models;

/**
 * One contact of the application's step 10. It is built from and flattened into the five keys of
 * its slot (name, e-mail, office phone, cell phone, permission), so it carries no JSON names.
 */
public class ApplyContact {

    private String contact = "";
    private String email = "";
    private String officePhone = "";
    private String cellPhone = "";
    private String userPermission = "";

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getUserPermission() {
        return userPermission;
    }

    public void setUserPermission(String userPermission) {
        this.userPermission = userPermission;
    }
}
