/*
 * Carries user account fields that Gson writes to or reads from JSON, with snake_case keys given
 * through @SerializedName and no logic beyond plain accessors. It does not implement Parcelable,
 * so passing it through an Intent or Bundle needs some other form, such as its JSON text.
 */
package com.lanlenor.ach.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson uses, so any key absent from the JSON
 * leaves its field null.
 */
public class UserInfoForUpdate {

    /**
     * Each field maps to the key with the same words in snake_case. Renaming a Java field leaves
     * the wire format alone, but changing an annotation value changes the key that is sent or
     * expected.
     */
    @SerializedName("user_login")
    @Expose
    private String userLogin;
    @SerializedName("user_first_name")
    @Expose
    private String userFirstName;
    @SerializedName("user_last_name")
    @Expose
    private String userLastName;
    @SerializedName("user_email_address")
    @Expose
    private String userEmailAddress;
    /**
     * Questions and answers are paired only by the numeric suffix of their keys: question 1 goes
     * with answer 1, and likewise for 2 and 3. Nothing here checks that both halves of a pair are
     * set.
     */
    @SerializedName("user_security_question_1")
    @Expose
    private String userSecurityQuestion1;
    @SerializedName("user_security_question_2")
    @Expose
    private String userSecurityQuestion2;
    @SerializedName("user_security_question_3")
    @Expose
    private String userSecurityQuestion3;
    @SerializedName("user_security_answer_1")
    @Expose
    private String userSecurityAnswer1;
    @SerializedName("user_security_answer_2")
    @Expose
    private String userSecurityAnswer2;
    @SerializedName("user_security_answer_3")
    @Expose
    private String userSecurityAnswer3;
    /**
     * Status travels as a raw string and the class defines no allowed values, so any comparison
     * against it belongs to the caller.
     */
    @SerializedName("user_status")
    @Expose
    private String userStatus;

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserEmailAddress() {
        return userEmailAddress;
    }

    public void setUserEmailAddress(String userEmailAddress) {
        this.userEmailAddress = userEmailAddress;
    }

    public String getUserSecurityQuestion1() {
        return userSecurityQuestion1;
    }

    public void setUserSecurityQuestion1(String userSecurityQuestion1) {
        this.userSecurityQuestion1 = userSecurityQuestion1;
    }

    public String getUserSecurityQuestion2() {
        return userSecurityQuestion2;
    }

    public void setUserSecurityQuestion2(String userSecurityQuestion2) {
        this.userSecurityQuestion2 = userSecurityQuestion2;
    }

    public String getUserSecurityQuestion3() {
        return userSecurityQuestion3;
    }

    public void setUserSecurityQuestion3(String userSecurityQuestion3) {
        this.userSecurityQuestion3 = userSecurityQuestion3;
    }

    public String getUserSecurityAnswer1() {
        return userSecurityAnswer1;
    }

    public void setUserSecurityAnswer1(String userSecurityAnswer1) {
        this.userSecurityAnswer1 = userSecurityAnswer1;
    }

    public String getUserSecurityAnswer2() {
        return userSecurityAnswer2;
    }

    public void setUserSecurityAnswer2(String userSecurityAnswer2) {
        this.userSecurityAnswer2 = userSecurityAnswer2;
    }

    public String getUserSecurityAnswer3() {
        return userSecurityAnswer3;
    }

    public void setUserSecurityAnswer3(String userSecurityAnswer3) {
        this.userSecurityAnswer3 = userSecurityAnswer3;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
