/*
 * Calls a SOAP 1.1 method on a fixed service from a new background thread and hands the
 * simple-typed reply to a listener on the thread that created this object. CallWebService returns
 * an empty string at once; the real result arrives later through MyListener.onWsResponse, so
 * setListener must be called before the reply comes back. On failure nothing is delivered, and a
 * log line records erNo, the last step reached.
 */
package com.caldero.kalalidham;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class clsWebService{

    final static String NAMESPACE = "http://www.vendorsite.example/CableService/";
    static String SOAP_ACTION = "http://203.0.113.10/webservices/";
    final static String URL = "http://203.0.113.10/webservices/CableService.asmx";

    MyListener listener = null;
    /**
     * The Handler binds to the looper of the creating thread, so this object must be built on a
     * thread with a looper, normally the main thread, where listener callbacks then run.
     */
    Handler handler=new Handler();

    // interface MyListener for sending results from thread
    public interface MyListener {
        public void onWsResponse(String result);
    }

    public void setListener(MyListener listener) {
        this.listener = listener;
    }
    private static final String WsResult = "";

    public String CallWebService(final Context con, final String MethodName,final  String[] ParameterName,final   String[] ParameterValue)
    {

        // A one-element array lets the worker thread and the posted runnable update the step
        // counter, which labels error logs with how far the call got.
        final int[] erNo= {0};
        final Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    erNo[0] = 1;
                    final SoapObject request = new SoapObject(NAMESPACE, MethodName);
                    erNo[0] = 2;

                    // ParameterName and ParameterValue are paired by index, so ParameterValue must
                    // be at least as long as ParameterName.
                    for(int i=0;i<=ParameterName.length-1;i++){
                        request.addProperty(ParameterName[i], ParameterValue[i]);
                    }

                    erNo[0] = 3;
                    SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    erNo[0] = 4;
                    soapEnvelope.dotNet = true;
                    erNo[0] = 5;
                    soapEnvelope.setOutputSoapObject(request);
                    erNo[0] = 6;
                    HttpTransportSE httpTransport = new HttpTransportSE(URL);
                    erNo[0] = 7;
                    // For example, method "GetData" gives the action NAMESPACE followed by
                    // "GetData".
                    String soapAction=NAMESPACE+MethodName;
                    erNo[0] = 8;
                    Log.e("URL : ", soapAction);
                    httpTransport.call(soapAction, soapEnvelope);
                    erNo[0] = 9;
                    SoapPrimitive response = (SoapPrimitive)soapEnvelope.getResponse();
                    erNo[0] = 10;
                    //Return value Check
                    final String WsResult =response.toString();
                    erNo[0] = 11;
                    try {
                        // Posting moves the callback onto the handler's thread; the catch only
                        // covers the post itself, and then calls the listener directly from the
                        // worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                erNo[0] = 12;
                                Log.e("Chekcing 2" , WsResult);
                                listener.onWsResponse(WsResult);
                                erNo[0] = 13;
                            }
                        });
                    } catch (Exception e) {
                        listener.onWsResponse(WsResult);
                        Log.e("1 Er : " + erNo[0], e.getMessage());
                    }
                } catch (Exception e) {
                    // Network, transport and response failures end here with only a log line; the
                    // listener is not called.
                    Log.e("2 Er : " + erNo[0], e.getMessage());
                }
            }
        };
        thread.start();
        // Callers get the real result only through the listener.
        return "";

    }
}
