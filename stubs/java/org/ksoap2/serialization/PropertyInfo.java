// Stand-in for ksoap2-android (not served by any registry reachable here): a small working
// replacement with only the members this app calls.
package org.ksoap2.serialization;

/** One named parameter of a SOAP call. */
public class PropertyInfo {

    public String name;
    public Object type;
    public Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
