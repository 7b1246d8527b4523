// Stand-in for ksoap2-android (not served by any registry reachable here): a small working
// replacement with only the members this app calls.
package org.ksoap2;

/** A SOAP envelope of one version: what is sent, and what came back. */
public class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;
    /** SOAP 1.2. */
    public static final int VER12 = 120;

    public final int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The envelope namespace of this version. */
    public String envelopeNamespace() {
        return version >= VER12 ? "http://www.w3.org/2003/05/soap-envelope"
                : "http://schemas.xmlsoap.org/soap/envelope/";
    }
}
