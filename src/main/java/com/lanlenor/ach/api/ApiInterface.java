/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, which ApiHelper.getApiClient
 * turns into a working client; every method POSTs to its path, resolved beneath the base URL. Most
 * methods send an Authorization header carrying a token, a Payload header such as the Base64
 * string HeaderHelper.getHeaders builds, and often a Gson JsonObject body, and the lenient Gson
 * converter parses each response into a JsonObject. Nothing is sent until the returned Call is
 * executed or enqueued, and a Call runs only once, so a repeated request needs a clone or a fresh
 * call. The login, code check, password reset, registration, new-password and
 * authorization-agreement calls send no Authorization header.
 */
package com.lanlenor.ach.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterface {
    /*
     * Login
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("connect")
    Call<JsonObject> doLogin(@Header("Payload") String payload,
                             @Body JsonObject jsonObject);

    /*
     * Two step auth
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("checkCode")
    Call<JsonObject> checkCode(@Header("Payload") String headers,
                               @Body JsonObject jsonObject);

    /*
     * forgot password request reset
     */
    @Headers({
            "content-type: application/json"
    })

    @POST("resetPassword")
    Call<JsonObject> resetPassword(@Header("Payload") String headers,
                                   @Body JsonObject jsonObject);

    /*
     * Register
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("register")
    Call<JsonObject> register(@Header("Payload") String payload,
                              @Body JsonObject jsonObject);

    /*
     * Disconnect Token
     */
    @POST("disconnect")
    Call<Void> disconnect();

    /*
     * change password
     */
    @Headers({
            "content-type: application/json"
    })

    @POST("setNewPassword")
    Call<JsonObject> createPassword(@Header("Payload") String headers,
                                    @Body JsonObject jsonObject);

    /*
     * get user
     */
    @POST("getUser")
    Call<JsonObject> getUser(@Header("Authorization") String token,
                             @Header("Payload") String payload);

    /*
     * getOriginator
     */
    @Headers({
            "content-type: application/json"
    })

    @POST("getOriginator")
    Call<JsonObject> getOriginator(@Header("Authorization") String token,
                                   @Header("Payload") String payload,
                                   @Body JsonObject jsonObject);
    /*
     * Dashboard
     */
    @POST("getDashboard")
    Call<JsonObject> getDashboard(@Header("Authorization") String token,
                                  @Header("Payload") String payload);
    /*
     * Payment Profiles
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getPaymentProfiles")
    Call<JsonObject> getPaymentProfiles(@Header("Authorization") String token,
                                        @Header("Payload") String payload,
                                        @Body JsonObject jsonObject);
    /*
     * Payment Profile
     */
    @Headers({
            "content-type: application/json"
    })

    @POST("getPaymentProfile")
    Call<JsonObject> getPaymentProfile(@Header("Authorization") String token,
                                       @Header("Payload") String payload,
                                       @Body JsonObject jsonObject);
    /*
     * Payment Schedules
     */

    @POST("getTodaysPaymentSchedules")
    Call<JsonObject> getTodaysPaymentSchedules(@Header("Authorization") String token,
                                               @Header("Payload") String payload);

    /*
     * Recurring payments
     */
    @POST("getRecurringPayments")
    Call<JsonObject> getRecurringPayments(@Header("Authorization") String token,
                                          @Header("Payload") String payload);
    /*
     * Customers
     */
    @POST("getCustomers")
    Call<JsonObject> getCustomers(@Header("Authorization") String token,
                                  @Header("Payload") String payload);
    /*
     * Originators
     */
    @POST("getOriginators")
    Call<JsonObject> getOriginatorsList(@Header("Authorization") String token,
                                        @Header("Payload") String payload);
    /*
     * Frozen Accounts
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getFrozenAccounts")
    Call<JsonObject> getFrozenAccounts(@Header("Authorization") String token,
                                       @Header("Payload") String payload,
                                       @Body JsonObject jsonObject);

    /*
     * Search
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getSearch")
    Call<JsonObject> getSearch(@Header("Authorization") String token,
                               @Header("Payload") String payload,
                               @Body JsonObject jsonObject);
    /*
     * Notification
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getPushNotifications")
    Call<JsonObject> getPushNotifications(@Header("Authorization") String token,
                                          @Header("Payload") String payload,
                                          @Body JsonObject jsonObject);

    /*
     * Session
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getSessions")
    Call<JsonObject> getSessions(@Header("Authorization") String token,
                                 @Header("Payload") String payload);

    /*
     * Current Session
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getSessions")
    Call<JsonObject> getCurrSession(@Header("Authorization") String token,
                                    @Header("Payload") String payload,
                                    @Body JsonObject jsonObject);
    /*
     * Delete Session
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("deleteSession")
    Call<JsonObject> deleteSession(@Header("Authorization") String token,
                                   @Header("Payload") String payload,
                                   @Body JsonObject jsonObject);

    /**
     * Sends the token, the Payload header and a JSON body to the editApply path, and the reply
     * arrives as a JsonObject like the other calls; Retrofit leaves a header out of the request
     * when its argument is null.
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("editApply")
    Call<JsonObject> editApply(@Header("Authorization") String token,
                               @Header("Payload") String payload,
                               @Body JsonObject jsonObject);

    /*
     * Save User
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("saveUser")
    Call<JsonObject> saveUser(@Header("Authorization") String token,
                              @Header("Payload") String payload,
                              @Body JsonObject jsonObject);
    /*
     * Summary Transactions
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getSummaryTransactions")
    Call<JsonObject> getSummaryTransactions(@Header("Authorization") String token,
                                            @Header("Payload") String payload,
                                            @Body JsonObject jsonObject);

    /*
     * Phones
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getPhones")
    Call<JsonObject> getPhones(@Header("Authorization") String token,
                               @Header("Payload") String payload,
                               @Body JsonObject jsonObject);

    /*
     * Phone
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getPhone")
    Call<JsonObject> getPhone(@Header("Authorization") String token,
                              @Header("Payload") String payload,
                              @Body JsonObject jsonObject);

    /*
     * Save Phone
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("savePhone")
    Call<JsonObject> savePhone(@Header("Authorization") String token,
                               @Header("Payload") String payload,
                               @Body JsonObject jsonObject);

    /*
     * Emails
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getEmails")
    Call<JsonObject> getEmails(@Header("Authorization") String token,
                               @Header("Payload") String payload,
                               @Body JsonObject jsonObject);

    /*
     * Email
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getEmail")
    Call<JsonObject> getEmail(@Header("Authorization") String token,
                              @Header("Payload") String payload,
                              @Body JsonObject jsonObject);

    /*
     * AchFiles
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getAchFiles")
    Call<JsonObject> getAchFiles(@Header("Authorization") String token,
                                 @Header("Payload") String payload,
                                 @Body JsonObject jsonObject);


    /*
     * Save External Account
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("saveExternalAccount")
    Call<JsonObject> saveExternalAccount(@Header("Authorization") String token,
                                         @Header("Payload") String payload,
                                         @Body JsonObject jsonObject);

    /*
     * Save Payment Profile
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("savePaymentProfile")
    Call<JsonObject> savePaymentProfile(@Header("Authorization") String token,
                                        @Header("Payload") String payload,
                                        @Body JsonObject jsonObject);

    /*
     * Save Payment Profile and external account
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("savePaymentProfileAndExternalAccount")
    Call<JsonObject> savePaymentProfileAndExternalAccount(@Header("Authorization") String token,
                                                          @Header("Payload") String payload,
                                                          @Body JsonObject jsonObject);


    /*
     * Contact Us
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("contactUs")
    Call<JsonObject> contactUs(@Header("Authorization") String token,
                               @Header("Payload") String payload,
                               @Body JsonObject jsonObject);

    /*
     * Payment Schedule
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getPaymentSchedule")
    Call<JsonObject> getPaymentSchedule(@Header("Authorization") String token,
                                        @Header("Payload") String payload,
                                        @Body JsonObject jsonObject);

    /*
     * Payment Schedule end date
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getPaymentScheduleEndDate")
    Call<JsonObject> getPaymentScheduleEndDate(@Header("Authorization") String token,
                                               @Header("Payload") String payload,
                                               @Body JsonObject jsonObject);

    /*
     * Payment Schedule remained Occurrences
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getPaymentScheduleRemainingOccurrences")
    Call<JsonObject> getPaymentScheduleRemainingOccurrences(@Header("Authorization") String token,
                                                            @Header("Payload") String payload,
                                                            @Body JsonObject jsonObject);

    /*
     * Save Payment Schedule
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("savePaymentSchedule")
    Call<JsonObject> savePaymentSchedule(@Header("Authorization") String token,
                                         @Header("Payload") String payload,
                                         @Body JsonObject jsonObject);

    /*
     * get Billing
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getBilling")
    Call<JsonObject> getBilling(@Header("Authorization") String token,
                                @Header("Payload") String payload,
                                @Body JsonObject jsonObject);

    /*
     * get Reports Ach
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getAchReports")
    Call<JsonObject> getAchReports(@Header("Authorization") String token,
                                   @Header("Payload") String payload,
                                   @Body JsonObject jsonObject);

    /*
     * get Report Of Balanced Records
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getReportOfBalancedRecords")
    Call<JsonObject> getReportOfBalancedRecords(@Header("Authorization") String token,
                                                @Header("Payload") String payload,
                                                @Body JsonObject jsonObject);

    /*
     * Save Push Notification
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("savePushNotification")
    Call<JsonObject> savePushNotification(@Header("Authorization") String token,
                                          @Header("Payload") String payload,
                                          @Body JsonObject jsonObject);

    /*
     * get Ach Entry
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getAchEntry")
    Call<JsonObject> getAchEntry(@Header("Authorization") String token,
                                 @Header("Payload") String payload,
                                 @Body JsonObject jsonObject);

    /*
     * Get Ach File
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getAchFile")
    Call<JsonObject> getAchFile(@Header("Authorization") String token,
                                @Header("Payload") String payload,
                                @Body JsonObject jsonObject);

    /*
     * Get Ach Batches
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getAchBatches")
    Call<JsonObject> getAchBatches(@Header("Authorization") String token,
                                   @Header("Payload") String payload,
                                   @Body JsonObject jsonObject);
    /*
     * Get Ach Batch
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getAchBatch")
    Call<JsonObject> getAchBatch(@Header("Authorization") String token,
                                 @Header("Payload") String payload,
                                 @Body JsonObject jsonObject);

    /*
     * Get Underwriting Documents
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getUnderwritingDocuments")
    Call<JsonObject> getUnderwritingDocuments(@Header("Authorization") String token,
                                              @Header("Payload") String payload,
                                              @Body JsonObject jsonObject);

    /*
     * Get Underwriting Document
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getUnderwritingDocument")
    Call<JsonObject> getUnderwritingDocument(@Header("Authorization") String token,
                                             @Header("Payload") String payload,
                                             @Body JsonObject jsonObject);

    /*
     * Save Underwriting Document
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("saveUnderwritingDocument")
    Call<JsonObject> saveUnderwritingDocument(@Header("Authorization") String token,
                                              @Header("Payload") String payload,
                                              @Body JsonObject jsonObject);

    /*
     * Download Underwriting Document
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("downloadUnderwritingDocument")
    Call<JsonObject> downloadUnderwritingDocument(@Header("Authorization") String token,
                                                  @Header("Payload") String payload,
                                                  @Body JsonObject jsonObject);

    /*
     * Delete Underwriting Document
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("deleteUnderwritingDocument")
    Call<JsonObject> deleteUnderwritingDocument(@Header("Authorization") String token,
                                                @Header("Payload") String payload,
                                                @Body JsonObject jsonObject);

    /*
     * get Originator Balance Log
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getOriginatorBalanceLog")
    Call<JsonObject> getOriginatorBalanceLog(@Header("Authorization") String token,
                                             @Header("Payload") String payload,
                                             @Body JsonObject jsonObject);

    /*
     * Ofac Check
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getOfac")
    Call<JsonObject> getOfac(@Header("Authorization") String token,
                             @Header("Payload") String payload,
                             @Body JsonObject jsonObject);

    /*
     * Aggregation Get Result
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("aggregationGetResult")
    Call<JsonObject> aggregationGetResult(@Header("Authorization") String token,
                                          @Header("Payload") String payload,
                                          @Body JsonObject jsonObject);

    /*
     * Giact Search Post Inquiry
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("giactSearchPostInquiry")
    Call<JsonObject> giactSearchPostInquiry(@Header("Authorization") String token,
                                            @Header("Payload") String payload,
                                            @Body JsonObject jsonObject);

    /*
     * Giact get Logs
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("giactGetLogs")
    Call<JsonObject> giactGetLogs(@Header("Authorization") String token,
                                  @Header("Payload") String payload,
                                  @Body JsonObject jsonObject);

    /*
     * Giact get Log
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("giactGetLog")
    Call<JsonObject> giactGetLog(@Header("Authorization") String token,
                                 @Header("Payload") String payload,
                                 @Body JsonObject jsonObject);

    /*
     * Experian Search Business Owner Profile
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("experianSearchBusinessOwnerProfile")
    Call<JsonObject> experianSearchBusinessOwnerProfile(@Header("Authorization") String token,
                                                        @Header("Payload") String payload,
                                                        @Body JsonObject jsonObject);

    /*
     * Experian get Logs
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("experianGetLogs")
    Call<JsonObject> experianGetLogs(@Header("Authorization") String token,
                                     @Header("Payload") String payload,
                                     @Body JsonObject jsonObject);

    /*
     * Experian get Log
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("experianGetLog")
    Call<JsonObject> experianGetLog(@Header("Authorization") String token,
                                    @Header("Payload") String payload,
                                    @Body JsonObject jsonObject);
    /*
     * get Document
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getDocument")
    Call<JsonObject> getDocument(@Header("Authorization") String token,
                                 @Header("Payload") String payload,
                                 @Body JsonObject jsonObject);
    /*
     * get Documents
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getDocuments")
    Call<JsonObject> getDocuments(@Header("Authorization") String token,
                                  @Header("Payload") String payload,
                                  @Body JsonObject jsonObject);
    /*
     * save Document
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("saveDocument")
    Call<JsonObject> saveDocument(@Header("Authorization") String token,
                                  @Header("Payload") String payload,
                                  @Body JsonObject jsonObject);
    /*
     * downloadDocument
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("downloadDocument")
    Call<JsonObject> downloadDocument(@Header("Authorization") String token,
                                      @Header("Payload") String payload,
                                      @Body JsonObject jsonObject);
    /*
     * getStatements
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getStatements")
    Call<JsonObject> getStatements(@Header("Authorization") String token,
                                   @Header("Payload") String payload,
                                   @Body JsonObject jsonObject);
    /*
     * getAllTransactionReport
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getAllTransactionReport")
    Call<JsonObject> getAllTransactionReport(@Header("Authorization") String token,
                                             @Header("Payload") String payload,
                                             @Body JsonObject jsonObject);
    /*
     * getWiredTransactions
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getWiredTransactions")
    Call<JsonObject> getWiredTransactions(@Header("Authorization") String token,
                                          @Header("Payload") String payload,
                                          @Body JsonObject jsonObject);
    /*
     * saveWiredTransaction
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("saveWiredTransaction")
    Call<JsonObject> saveWiredTransaction(@Header("Authorization") String token,
                                          @Header("Payload") String payload,
                                          @Body JsonObject jsonObject);
    /*
     * deleteWiredTransaction
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("deleteWiredTransaction")
    Call<JsonObject> deleteWiredTransaction(@Header("Authorization") String token,
                                            @Header("Payload") String payload,
                                            @Body JsonObject jsonObject);
    /*
     * getExternalAccount
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getExternalAccount")
    Call<JsonObject> getExternalAccount(@Header("Authorization") String token,
                                        @Header("Payload") String payload,
                                        @Body JsonObject jsonObject);
    /*
     * closeUser
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("closeUser")
    Call<JsonObject> closeUser(@Header("Authorization") String token,
                               @Header("Payload") String payload,
                               @Body JsonObject jsonObject);
    /*
     * sendAchAuthorizationAgreement
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("sendAchAuthorizationAgreement")
    Call<JsonObject> sendAchAuthorizationAgreement(@Header("Payload") String payload,
                                                   @Body JsonObject jsonObject);

    /*
     * getOriginatorInfo
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getOriginatorInfo")
    Call<JsonObject> getOriginatorInfo(@Header("Authorization") String token,
                                       @Header("Payload") String payload,
                                       @Body JsonObject jsonObject);

    /*
     * tlo get Logs
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("tloGetLogs")
    Call<JsonObject> tloGetLogs(@Header("Authorization") String token,
                                @Header("Payload") String payload,
                                @Body JsonObject jsonObject);

    /*
     * Tlo get Log
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("tloGetLog")
    Call<JsonObject> tloGetLog(@Header("Authorization") String token,
                               @Header("Payload") String payload,
                               @Body JsonObject jsonObject);

    /*
     * Tlo Search Personal
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("tloSearchPersonal")
    Call<JsonObject> tloSearchPersonal(@Header("Authorization") String token,
                                       @Header("Payload") String payload,
                                       @Body JsonObject jsonObject);

    /*
     * Tlo Search Business
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("tloSearchBusiness")
    Call<JsonObject> tloSearchBusiness(@Header("Authorization") String token,
                                       @Header("Payload") String payload,
                                       @Body JsonObject jsonObject);

    /*
     * Open/Close login account/connection
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("loginSettings")
    Call<JsonObject> loginSettingsConnectAndDisconnect(@Header("Authorization") String token,
                                                       @Header("Payload") String payload,
                                                       @Body JsonObject jsonObject);
    /*
     * Init call to loginSettings
     */
    @POST("loginSettings")
    Call<JsonObject> loginSettingsInit(@Header("Authorization") String token,
                                       @Header("Payload") String payload);

    /*
     * getOdfiBranch
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getOdfiBranch")
    Call<JsonObject> getOdfiBranch(@Header("Authorization") String token,
                                   @Header("Payload") String payload,
                                   @Body JsonObject jsonObject);

    /*
     * getOriginatorInfoStatistics
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getOriginatorInfoStatistics")
    Call<JsonObject> getOriginatorInfoStatistics(@Header("Authorization") String token,
                                                 @Header("Payload") String payload,
                                                 @Body JsonObject jsonObject);

    /*
     * get OriginatorGetEmails
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getOriginatorEmails")
    Call<JsonObject> getOriginatorEmails(@Header("Authorization") String token,
                                         @Header("Payload") String payload,
                                         @Body JsonObject jsonObject);

    /*
     * get OriginatorFiles
     */
    @Headers({
            "content-type: application/json"
    })
    @POST("getOriginatorFiles")
    Call<JsonObject> getOriginatorFiles(@Header("Authorization") String token,
                                        @Header("Payload") String payload,
                                        @Body JsonObject jsonObject);

}
