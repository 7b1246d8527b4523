// Stand-in for ksoap2-android (not served by any registry reachable here): a small working
// replacement with only the members this app calls.
package org.ksoap2.serialization;

/** A result that is plain text. */
public class SoapPrimitive {

    private final String text;

    public SoapPrimitive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
