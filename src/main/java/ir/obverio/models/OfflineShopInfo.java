/*
 * Holds a shop's contact, location, payment, delivery and working-hours details, keeping
 * coordinates as strings that are parsed into numbers on each read.
 */
package ir.obverio.models;

public class OfflineShopInfo {
    String delivery_info;
    String payment_info;
    String city;
    String province;
    OfflineLink link;
    String description;
    String work_time;
    String latitude;
    String longitude;
    String phone;
    String telegram_id;
    String address;

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public OfflineLink getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getPayment_info() {
        return payment_info;
    }

    public String getDelivery_info() {
        return delivery_info;
    }

    public String getWork_time() {
        return work_time;
    }

    /**
     * Parses on every call, so "51.4" returns 51.4; a null string throws NullPointerException and
     * non-numeric text throws NumberFormatException.
     */
    public Double getLongitude() {
        return Double.parseDouble(longitude);
    }

    public String getPhone() {
        return phone;
    }

    public String getTelegram_id() {
        return telegram_id;
    }

    /**
     * Follows the same parsing and failure rules as getLongitude.
     */
    public Double getLatitude() {
        return Double.parseDouble(latitude);
    }

    public String getAddress() {
        return address;
    }

}
