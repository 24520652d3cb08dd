/*
 * Holds the id and name of one object listed in a PanelAccess entry.
 */
package ir.obverio.models;

public class PanelAccessObject {

    int instance_id;
    String name;

    public int getInstance_id() {
        return instance_id;
    }

    public String getName() {
        return name;
    }

}
