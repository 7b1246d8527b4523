/*
 * Shows a live stream page for the app. The activity binds to sSountService, wires the footer
 * links and sound toggle, then asks a SOAP web service for the live URL and embeds it in a
 * WebView. The request runs in the inner AsyncTask, which reads the activity's NAMESPACE,
 * METHOD_NAME, SOAP_ACTION and URL fields, so CallMethod must set the method fields before execute
 * starts the background work. doInBackground returns the raw reply text, and onPostExecute, back
 * on the UI thread, splits it and loads an iframe. Sound on or off is kept in the GobalData
 * application object as 1 or 0, so this screen and aMain share the same state.
 */
package com.caldero.kalalidham;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class aLiveDarshan_Youtube extends AppCompatActivity {


    final CallWebService cWS = new CallWebService();
    /**
     * Namespace, action prefix and endpoint used to build each SOAP request; METHOD_NAME stays
     * null until CallMethod sets it, and SOAP_ACTION is rewritten there.
     */
    String NAMESPACE = "http://tempuri.org/";
    String SOAP_ACTION = "http://ws.darshan-site.example/";
    String METHOD_NAME;
    String URL = "http://ws.darshan-site.example/LiveappConfig.asmx";

    String LiveURL1, LiveURL2;

    /**
     * This directly constructed object is replaced by the bound service instance in
     * onServiceConnected, which sets isBound. Until then, toggle clicks do nothing.
     */
    sSountService SoundService = new sSountService();
    Boolean isBound = false;

    GobalData globaldata;
    ProgressDialog pDialog;
    ImageView imgSoundOn;

    /**
     * Receives the local binder once binding completes; binder.getService hands back the running
     * service, so later toggle clicks act on that instance.
     */
    private ServiceConnection myConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {

            sSountService.MyLocalBinder binder = (sSountService.MyLocalBinder) service;
            SoundService = binder.getService();
            isBound = true;

        }

        // Android calls this when the connection is lost, not on unbindService; clearing isBound
        // makes the toggle ignore clicks until a reconnect.
        public void onServiceDisconnected(ComponentName className) {
            isBound = false;
        }
    };

    private WebView wv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_a_youtube_darshan);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding is asynchronous: this returns before onServiceConnected runs, which is why the
        // toggle checks isBound. BIND_AUTO_CREATE creates the service if it is not running.
        bindService(new Intent(this, sSountService.class), myConnection, Context.BIND_AUTO_CREATE);

        // The application object is cast to GobalData; it holds the sound status and the page URLs
        // the footer opens.
        globaldata = (GobalData) this.getApplication();
        ImageView imgRefresh = (ImageView) findViewById(R.id.img_refresh);
        imgRefresh.setVisibility(View.INVISIBLE);

        TextView title = (TextView) findViewById(R.id.Header_Title);
        title.setText("લાઈવ દર્શન");



        // Each footer icon opens its URL from GobalData in whatever app handles ACTION_VIEW for
        // it.
        ImageView fcbook = (ImageView) findViewById(R.id.l_footer_img_facebook);
        fcbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(globaldata.getFacebookPageURL(aLiveDarshan_Youtube.this)));
                startActivity(browserIntent);
            }
        });
        ImageView insta = (ImageView) findViewById(R.id.l_footer_img_instagram);
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(globaldata.getInstagramPageURL(aLiveDarshan_Youtube.this)));
                startActivity(browserIntent);
            }
        });
        ImageView youtube = (ImageView) findViewById(R.id.l_footer_img_youtube);
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(globaldata.getYoutubeURL(aLiveDarshan_Youtube.this)));
                startActivity(browserIntent);
            }
        });
        ImageView twitter = (ImageView) findViewById(R.id.l_footer_img_twitter);
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(globaldata.getTwitterURL(aLiveDarshan_Youtube.this)));
                startActivity(browserIntent);
            }
        });
        ImageView google = (ImageView) findViewById(R.id.l_footer_img_google);
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(globaldata.getGooglePlusURL(aLiveDarshan_Youtube.this)));
                startActivity(browserIntent);
            }
        });

        // This local, not the imgSoundOn field, is what the click listener captures and updates.
        final ImageView imgSoundOn = (ImageView) findViewById(R.id.l_footer_img_soundon);
        imgSoundOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isBound) return;  // not connected to the sound service yet
                // Status 1 means playing, so a click stops the player and stores 0; status 0
                // starts it and stores 1. Any other value leaves the player and icon untouched.
                if (globaldata.getSoundStatus() == 1) {
                    SoundService.stopPlayer();
                    globaldata.setSoundStatus(0);
                    imgSoundOn.setImageResource(R.drawable.soundoff);
                } else if (globaldata.getSoundStatus() == 0) {
                    SoundService.startPlayer();
                    globaldata.setSoundStatus(1);
                    imgSoundOn.setImageResource(R.drawable.soundon);
                }

            }
        });

        // Show the icon for the stored status on opening, since the listener only changes it on a
        // click.
        if (globaldata.getSoundStatus() == 1) {
            imgSoundOn.setImageResource(R.drawable.soundon);
        } else if (globaldata.getSoundStatus() == 0) {
            imgSoundOn.setImageResource(R.drawable.soundoff);
        }

        // Comma-joined name,value pairs; split in doInBackground, this sends property mName whose
        // value is 'demo_user' with the single quotes included.
        String parameter = "mName,'demo_user'";
        // A fresh task is built because one AsyncTask instance can run execute only once; a second
        // call on the same instance throws IllegalStateException.
        CallWebService cWS = new CallWebService();
        cWS.CallMethod("getLiveURL", parameter);

        pDialog = new ProgressDialog(this);
        // Set progressbar title
        pDialog.setTitle("Android Video Streaming Tutorial");
        // Set progressbar message
        pDialog.setMessage("Buffering...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService in onCreate so the connection does not outlive the activity.
        unbindService(myConnection);
    }


    class CallWebService extends AsyncTask<String, Void, String> {

        /**
         * The outer fields are written before execute so doInBackground reads them; for example
         * getLiveURL yields the action prefix followed by getLiveURL.
         */
        public void CallMethod(String methodName, String parameters) {
            // Call the web service with dynamic parameter
            METHOD_NAME = methodName;
            SOAP_ACTION = "http://ws.darshan-site.example/" + methodName;
            this.execute(parameters);
        }

        @Override
        protected void onPostExecute(String s) {

            // The response must hold at least three '#'-separated fields, and the third is taken
            // as the live URL. For example, "a#b#c" gives LiveURL1 = "c". A failed call (null) or
            // a shorter reply carries no live URL, and the page stays empty.
            if (s == null) {
                return;
            }
            String[] sarray = s.split("#");
            if (sarray.length < 3) {
                return;
            }
            LiveURL1 = sarray[2];
            // onPostExecute runs on the UI thread, so the WebView can be touched here.
            WebView webView = (WebView) findViewById(R.id.youtube_WV);
            WebSettings webSettings = webView.getSettings();
            // JavaScript is switched on for whatever page the iframe loads.
            webSettings.setJavaScriptEnabled(true);
            // The URL is placed in a fixed 560 by 315 iframe, and loadData renders this string as
            // the whole page.
            String frameVideo = "<iframe width='560' height='315' src='"+LiveURL1+"' frameborder='0' allow='autoplay; encrypted-media' allowfullscreen></iframe>";
            webView.loadData(frameVideo, "text/html", "utf-8");


        }

        @Override
        protected String doInBackground(String... params) {

            // Generate full parameters
            String[] parameters = params[0].split(",");
            int i;
            // The request element is named after METHOD_NAME in the tempuri namespace.
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            // i advances twice per pass, once inside the body and once in the loop step, so each
            // pass consumes one name and its value. Every pair is added, so the 2-item string above
            // adds exactly one property. A trailing name without a value is dropped, and values
            // cannot contain commas.
            for (i = 0; i < parameters.length - 1; i++) {
                PropertyInfo pro = new PropertyInfo();
                pro.setName(parameters[i]);
                i++;
                pro.setType(String.class);
                pro.setValue(parameters[i]);
                Request.addProperty(pro);
                Log.e("Paras: ", parameters[i - 1] + "-> " + parameters[i]);
            }

            // SOAP 1.2 envelope; dotNet = true makes ksoap2 format the body the way ASMX services
            // expect.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            // call blocks until the reply arrives, which is why this runs in doInBackground; the
            // reply must be a single primitive, or the cast throws and control reaches the catch.
            try {
                //Make HTTP Call
                httpTransport.call(SOAP_ACTION, envelope);

                // Get result
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                String responseText = response.toString();

                // log
                Log.e("Return vlaue : ", responseText);

                // send to return

                return responseText;

            } catch (Exception e) {
                e.printStackTrace();
                // On any failure null is returned in place of a result, and onPostExecute skips it.
                return null;
            }

        }

    }
}
