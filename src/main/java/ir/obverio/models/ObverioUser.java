/*
 * Gson fills this object from the user-details answer, and it is also read back from storage. The
 * private fields carry the server's JSON key names (first_name, phone_number, instance_id), so
 * renaming one stops it from being filled unless a SerializedName is added.
 */
package ir.obverio.models;

/** The signed-in user as the server describes it (kept in Hawk under "obverio_user"). */
public class ObverioUser {

    private String first_name;
    private String last_name;
    private String email;
    private String phone_number;
    private boolean phone_number_confirmed;
    private PanelAccessObject instance_id;

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phone_number;
    }

    public boolean isPhoneNumberConfirmed() {
        return phone_number_confirmed;
    }

    public PanelAccessObject getInstanceID() {
        return instance_id;
    }
}
