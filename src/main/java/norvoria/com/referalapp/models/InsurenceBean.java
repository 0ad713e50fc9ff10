/*
 * One referral as read by TabsActivity.getReferrals from a data item: name, status text and mobile
 * number, which the ride summary request uses as a path segment, plus the paid amount as an int
 * that is 0 when the server omits it.
 */
package norvoria.com.referalapp.models;

public class InsurenceBean {
    private String name, status, mobileNumber;
    private int paidAmt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPaidAmt() {
        return paidAmt;
    }

    public void setPaidAmt(int paidAmt) {
        this.paidAmt = paidAmt;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
