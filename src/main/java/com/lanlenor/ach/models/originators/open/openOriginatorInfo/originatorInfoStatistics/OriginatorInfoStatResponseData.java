/*
 * Decodes the originator statistics response and moves it between Android components. Gson fills
 * the fields from JSON keys; writeToParcel flattens the values in a fixed sequence and the Parcel
 * constructor, called through CREATOR, reads them back in that same sequence. The nested OFAC
 * object handles its own share of the parcel through its own writeToParcel and CREATOR.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Statistics block for an originator, filled by Gson and passed between Android components as a
 * Parcelable. The twelve string fields and the OFAC matches travel in the parcel. The
 * funds-availability list is not written, so an instance rebuilt from a parcel has it set to null.
 */
public class OriginatorInfoStatResponseData implements Parcelable {

    /**
     * Every metric here, whether a balance, a percentage or a count, is a String as decoded, so a
     * caller comparing a percentage with a threshold must parse it and handle null first.
     */
    @SerializedName("available_balance")
    @Expose
    private String availableBalance;

    @SerializedName("current_return_percentage")
    @Expose
    private String currentReturnPercentage;

    @SerializedName("current_high_risk_return_percentage")
    @Expose
    private String currentHighRiskReturnPercentage;

    @SerializedName("current_monthly_transactions")
    @Expose
    private String currentMonthlyTransactions;

    @SerializedName("todays_credits_transaction_count")
    @Expose
    private String todaysCreditsTransactionCount;

    @SerializedName("todays_credits_transaction_amount")
    @Expose
    private String todaysCreditsTransactionAmount;

    @SerializedName("average_credit_daily_transaction")
    @Expose
    private String averageCreditDailyTransaction;

    @SerializedName("60_days_admin_returns_percent")
    @Expose
    private String adminErrorPerc;

    @SerializedName("last_settled")
    @Expose
    private String lastSettled;

    @SerializedName("effective_date_for_today")
    @Expose
    private String effectiveDateForToday;

    @SerializedName("60_days_returned_transaction_percent")
    @Expose
    private String days60PercReturned;

    @SerializedName("60_days_unauthorized_returns_percent")
    @Expose
    private String days60UnauthorizedReturnPerc;

    @SerializedName("schedule_funds_availability")
    @Expose
    private ArrayList<OriginatorInfoStatResponseDataFundsAvail> originatorInfoStatResponseDataFundsAvailArrayList;

    /**
     * A single nested object, not a list; null when the key is absent, and that null survives
     * parceling because writeParcelable records a null marker that readParcelable turns back into
     * null.
     */
    @SerializedName("ofac_matches")
    @Expose
    private OriginatorInfoStatResponseDataOfacMatches originatorInfoStatResponseDataOfacMatches;

    /**
     * Parcel data carries no field names, only order, so these reads must follow writeToParcel
     * exactly; if only the writer swapped lastSettled and effectiveDateForToday, the settlement
     * value would land in effectiveDateForToday with no error, because both are strings.
     */
    protected OriginatorInfoStatResponseData(Parcel in) {
        availableBalance = in.readString();
        currentReturnPercentage = in.readString();
        currentHighRiskReturnPercentage = in.readString();
        currentMonthlyTransactions = in.readString();
        todaysCreditsTransactionCount = in.readString();
        todaysCreditsTransactionAmount = in.readString();
        averageCreditDailyTransaction = in.readString();
        adminErrorPerc = in.readString();
        lastSettled = in.readString();
        effectiveDateForToday = in.readString();
        days60PercReturned = in.readString();
        days60UnauthorizedReturnPerc = in.readString();
        // The class loader lets Android resolve the class name stored by writeParcelable and
        // locate OriginatorInfoStatResponseDataOfacMatches.CREATOR to rebuild the nested object.
        originatorInfoStatResponseDataOfacMatches = in.readParcelable(OriginatorInfoStatResponseDataOfacMatches.class.getClassLoader());
    }

    /**
     * Android finds this through the public static field named CREATOR, calling createFromParcel
     * to rebuild one instance and newArray when it needs a typed array of them.
     */
    public static final Creator<OriginatorInfoStatResponseData> CREATOR = new Creator<OriginatorInfoStatResponseData>() {
        @Override
        public OriginatorInfoStatResponseData createFromParcel(Parcel in) {
            return new OriginatorInfoStatResponseData(in);
        }

        @Override
        public OriginatorInfoStatResponseData[] newArray(int size) {
            return new OriginatorInfoStatResponseData[size];
        }
    };

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getCurrentReturnPercentage() {
        return currentReturnPercentage;
    }

    public void setCurrentReturnPercentage(String currentReturnPercentage) {
        this.currentReturnPercentage = currentReturnPercentage;
    }

    public String getCurrentHighRiskReturnPercentage() {
        return currentHighRiskReturnPercentage;
    }

    public void setCurrentHighRiskReturnPercentage(String currentHighRiskReturnPercentage) {
        this.currentHighRiskReturnPercentage = currentHighRiskReturnPercentage;
    }

    public String getCurrentMonthlyTransactions() {
        return currentMonthlyTransactions;
    }

    public void setCurrentMonthlyTransactions(String currentMonthlyTransactions) {
        this.currentMonthlyTransactions = currentMonthlyTransactions;
    }

    public String getTodaysCreditsTransactionCount() {
        return todaysCreditsTransactionCount;
    }

    public void setTodaysCreditsTransactionCount(String todaysCreditsTransactionCount) {
        this.todaysCreditsTransactionCount = todaysCreditsTransactionCount;
    }

    public String getTodaysCreditsTransactionAmount() {
        return todaysCreditsTransactionAmount;
    }

    public void setTodaysCreditsTransactionAmount(String todaysCreditsTransactionAmount) {
        this.todaysCreditsTransactionAmount = todaysCreditsTransactionAmount;
    }

    public String getAverageCreditDailyTransaction() {
        return averageCreditDailyTransaction;
    }

    public void setAverageCreditDailyTransaction(String averageCreditDailyTransaction) {
        this.averageCreditDailyTransaction = averageCreditDailyTransaction;
    }

    public String getAdminErrorPerc() {
        return adminErrorPerc;
    }

    public void setAdminErrorPerc(String adminErrorPerc) {
        this.adminErrorPerc = adminErrorPerc;
    }

    public String getLastSettled() {
        return lastSettled;
    }

    public void setLastSettled(String lastSettled) {
        this.lastSettled = lastSettled;
    }

    public String getEffectiveDateForToday() {
        return effectiveDateForToday;
    }

    public void setEffectiveDateForToday(String effectiveDateForToday) {
        this.effectiveDateForToday = effectiveDateForToday;
    }

    public String getDays60PercReturned() {
        return days60PercReturned;
    }

    public void setDays60PercReturned(String days60PercReturned) {
        this.days60PercReturned = days60PercReturned;
    }

    public String getDays60UnauthorizedReturnPerc() {
        return days60UnauthorizedReturnPerc;
    }

    public void setDays60UnauthorizedReturnPerc(String days60UnauthorizedReturnPerc) {
        this.days60UnauthorizedReturnPerc = days60UnauthorizedReturnPerc;
    }

    public ArrayList<OriginatorInfoStatResponseDataFundsAvail> getOriginatorInfoStatResponseDataFundsAvailArrayList() {
        return originatorInfoStatResponseDataFundsAvailArrayList;
    }

    public void setOriginatorInfoStatResponseDataFundsAvailArrayList(ArrayList<OriginatorInfoStatResponseDataFundsAvail> originatorInfoStatResponseDataFundsAvailArrayList) {
        this.originatorInfoStatResponseDataFundsAvailArrayList = originatorInfoStatResponseDataFundsAvailArrayList;
    }

    public OriginatorInfoStatResponseDataOfacMatches getOriginatorInfoStatResponseDataOfacMatches() {
        return originatorInfoStatResponseDataOfacMatches;
    }

    public void setOriginatorInfoStatResponseDataOfacMatches(OriginatorInfoStatResponseDataOfacMatches originatorInfoStatResponseDataOfacMatches) {
        this.originatorInfoStatResponseDataOfacMatches = originatorInfoStatResponseDataOfacMatches;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is forwarded unchanged to writeParcelable so the nested OFAC object is
     * written with the same flags, and the order of writes here is the contract the Parcel
     * constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(availableBalance);
        parcel.writeString(currentReturnPercentage);
        parcel.writeString(currentHighRiskReturnPercentage);
        parcel.writeString(currentMonthlyTransactions);
        parcel.writeString(todaysCreditsTransactionCount);
        parcel.writeString(todaysCreditsTransactionAmount);
        parcel.writeString(averageCreditDailyTransaction);
        parcel.writeString(adminErrorPerc);
        parcel.writeString(lastSettled);
        parcel.writeString(effectiveDateForToday);
        parcel.writeString(days60PercReturned);
        parcel.writeString(days60UnauthorizedReturnPerc);
        parcel.writeParcelable(originatorInfoStatResponseDataOfacMatches, i);
    }
}
