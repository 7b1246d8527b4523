// Stand-in for ksoap2-android (not served by any registry reachable here): a small working
// replacement with only the members this app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/** The envelope the app fills: the request goes out, the call's result comes back. */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Set by every caller; parameters are always written in the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The text of the method's result element, as set by HttpTransportSE.call. */
    public Object getResponse() {
        return bodyIn;
    }
}
