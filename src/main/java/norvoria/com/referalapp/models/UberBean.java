/*
 * One ride summary entry, filled in TabsActivity from the rides answer; all three values,
 * including the ride count and the amount, stay as the strings the server sent.
 */
package norvoria.com.referalapp.models;

public class UberBean {
    private String status, rideCount, amtPaid;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRideCount() {
        return rideCount;
    }

    public void setRideCount(String rideCount) {
        this.rideCount = rideCount;
    }

    public String getAmtPaid() {
        return amtPaid;
    }

    public void setAmtPaid(String amtPaid) {
        this.amtPaid = amtPaid;
    }
}
