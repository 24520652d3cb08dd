/*
 * Holds one named panel access entry with its instance type and the objects it covers, filled from
 * JSON with no setters or logic of its own.
 */
package ir.obverio.models;

import java.util.ArrayList;

public class PanelAccess {

    String name;
    String instance_type;
    ArrayList<PanelAccessObject> objects;

    public String getInstance_type() {
        return instance_type;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PanelAccessObject> getObjects() {
        return objects;
    }



}
