/*
 * Shows the contact text in an activity. onCreate lays out the screen with a fixed Gujarati
 * address, wires the footer icons and the sound toggle, binds to sSountService, and starts a
 * CallWebService task for the getContactUS SOAP method. The task sends the request on a background
 * thread and runs parseJsonOutput, which appends the reply's lines to the shared wsData field.
 * Control then returns to checkResult on the UI thread, which copies wsData into tv. The sound
 * toggle reads and writes the status kept in the GobalData application object, and works only
 * after the service connection callback has set isBound.
 */
package com.caldero.kalalidham;

import android.app.ProgressDialog;
import android.content.ComponentName;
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
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class aContactus extends AppCompatActivity {

    TextView title,tv;

    /**
     * A task made together with the activity; the call in onCreate uses a separate, newly made
     * instance.
     */
    final CallWebService cWS = new CallWebService();
    String NAMESPACE="http://tempuri.org/";
    /**
     * Base action. CallMethod replaces it with this base plus the method name, and doInBackground
     * sends the result as the SOAP action.
     */
    String SOAP_ACTION="http://ws.temple.example/";
    String URL="http://ws.temple.example/LiveappConfig.asmx";
    /**
     * Set by CallMethod on the UI thread before execute, and read in doInBackground to name the
     * SOAP request.
     */
    String METHOD_NAME ;
    /**
     * Accumulates the parsed reply lines. parseJsonOutput only appends to it, and doInBackground
     * and checkResult read it after parsing.
     */
    String wsData="";
    /**
     * The application object cast from getApplication, so the sound status it holds is the same
     * one every screen reading GobalData sees.
     */
    GobalData globaldata;
    ImageView imgSoundOn;

    /**
     * Used only after onServiceConnected replaces it; the isBound check in the click handler keeps
     * the toggle away from this first instance.
     */
    sSountService SoundService = new sSountService();
    Boolean isBound = false;

    /**
     * When the service connects, SoundService is swapped for the instance the bound service
     * returns and isBound is set. Before that, sound toggles do nothing.
     */
    private ServiceConnection myConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            sSountService.MyLocalBinder binder = (sSountService.MyLocalBinder) service;
            SoundService = binder.getService();
            isBound = true;
        }
        public void onServiceDisconnected(ComponentName className) {
            isBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_a_contactus);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent mIntent = new Intent(this, sSountService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy releases this
        // binding.
        bindService(mIntent, myConnection, BIND_AUTO_CREATE);

        globaldata = (GobalData) getApplication();
        ImageView imgRefresh= (ImageView) findViewById(R.id.img_refresh);
        // The refresh icon is hidden, so it cannot be tapped on this screen.
        imgRefresh.setVisibility(View.INVISIBLE);

        title=(TextView) findViewById(R.id.Header_Title);
        title.setText("સંપર્ક");

        tv=(TextView)findViewById(R.id.ContactUs_Txt);

        // This text shows until the web service answers. A successful call makes checkResult
        // overwrite it with wsData; a failed call leaves it.
        String s="કોઠારી શ્રી,\n\n નમૂના સંસ્થા-ઉદાહરણપુર \n મું.પો. ઉદાહરણપુર, \n તા/જી: નમૂનાનગર-000000, \n\n ફોન: (+91) 0000 0000000 \n\n વેબસાઇટ: www.temple.example  \n ઇ-મેઇલ: info@temple.example";
        tv.setText(s);


        ImageView imgFacebook = (ImageView) findViewById(R.id.l_footer_img_facebook);
        imgFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each footer icon opens the link GobalData returns for this context with
                // ACTION_VIEW, so whichever installed app handles that URI shows it.
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(globaldata.getFacebookPageURL(aContactus.this)));
                startActivity(viewIntent);
            }
        });
        ImageView imgInstagram = (ImageView) findViewById(R.id.l_footer_img_instagram);
        imgInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(globaldata.getInstagramPageURL(aContactus.this)));
                startActivity(viewIntent);
            }
        });
        ImageView imgYoutube = (ImageView) findViewById(R.id.l_footer_img_youtube);
        imgYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(globaldata.getYoutubeURL(aContactus.this)));
                startActivity(viewIntent);
            }
        });
        ImageView imgTwitter = (ImageView) findViewById(R.id.l_footer_img_twitter);
        imgTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(globaldata.getTwitterURL(aContactus.this)));
                startActivity(viewIntent);
            }
        });
        ImageView imgGoogle = (ImageView) findViewById(R.id.l_footer_img_google);
        imgGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(globaldata.getGooglePlusURL(aContactus.this)));
                startActivity(viewIntent);
            }
        });


  imgSoundOn = (ImageView) findViewById(R.id.l_footer_img_soundon);
        imgSoundOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBound) return;  // not connected to the sound service yet
                // Status 1 leads to stopPlayer and 0 to startPlayer; any other stored value makes
                // the click do nothing.
                if (globaldata.getSoundStatus()==1)
                {
                    SoundService.stopPlayer();
                    // The new status is written to the application object so that later screens
                    // start with the same icon.
                    globaldata.setSoundStatus(0);
                    // The header keeps the page title.
                    title.setText("સંપર્ક");
                    imgSoundOn.setImageResource(R.drawable.soundoff);
                }
                else if (globaldata.getSoundStatus()==0)
                {
                    SoundService.startPlayer();
                    globaldata.setSoundStatus(1);
                    title.setText("સંપર્ક");
                    imgSoundOn.setImageResource(R.drawable.soundon);
                }
            }
        });

        // The icon is set from the stored status at creation, before the service connects, so it
        // matches the state left by earlier screens.
        if (globaldata.getSoundStatus()==1)
        {
            imgSoundOn.setImageResource(R.drawable.soundon);
        }
        else if (globaldata.getSoundStatus()==0)
        {
            imgSoundOn.setImageResource(R.drawable.soundoff);
        }

        CallWebService webService = new CallWebService();
        Log.e("Checkiing...","Start");
        // A new task is needed for each call because an AsyncTask may be executed only once. The
        // parameter string yields one property, mName, whose value is 'testuser' with its quotes
        // kept.
        webService.CallMethod("getContactUS", "mName,'testuser'");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate, so the activity no longer holds the service
        // connection once it is destroyed.
        unbindService(myConnection);
    }

    private void parseJsonOutput(String jsonText)
    {
        try {
            // The replacement runs on the raw text before parsing, so every <br> in the reply,
            // including those inside string values, becomes a line break.
            jsonText=jsonText.replace("<br>","\n");

            JSONArray jsonRootObject = new JSONArray(jsonText);
            // Each array element adds ten lines, Line-1 through Line-10, each ending in a newline;
            // a reply of two elements gives twenty lines. A missing key makes getString throw,
            // which ends the loop but keeps the lines already appended.
            for (int i=0; i<=jsonRootObject.length()-1; i++ ) {
                // The element is turned back into text and parsed again as an object; an element
                // that is not an object throws JSONException.
                JSONObject jsonObject = new JSONObject(jsonRootObject.get(i).toString());
                wsData += jsonObject.getString("Line-1") + "\n";
                wsData += jsonObject.getString("Line-2") + "\n";
                wsData += jsonObject.getString("Line-3") + "\n";
                wsData += jsonObject.getString("Line-4") + "\n";
                wsData += jsonObject.getString("Line-5") + "\n";
                wsData += jsonObject.getString("Line-6") + "\n";
                wsData += jsonObject.getString("Line-7") + "\n";
                wsData += jsonObject.getString("Line-8") + "\n";
                wsData += jsonObject.getString("Line-9") + "\n";
                wsData += jsonObject.getString("Line-10") + "\n";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both CallMethod overloads and onPostExecute. Each CallMethod replaces it with a
     * new dialog, and onPostExecute dismisses whichever one is current.
     */
    private ProgressDialog progressDialog;

    /**
     * Runs one SOAP call for the activity. CallMethod shows the dialog, records the method and
     * action, and executes. doInBackground builds and sends the request and parses the reply.
     * onPostExecute closes the dialog and updates the text.
     */
    class CallWebService extends AsyncTask<String, Void, String> {


        public void CallMethod(String methodName) {

            progressDialog = new ProgressDialog(aContactus.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Downloading..., please wait...");
            // A cancelable dialog can be closed with the back key, but the task keeps running and
            // still reaches checkResult.
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();

            METHOD_NAME = methodName;
            SOAP_ACTION="http://ws.temple.example/"+methodName;
            Log.e("Webservice","state...");
            // The empty argument splits to a single empty entry, so doInBackground adds no
            // properties.
            this.execute( "" );
        }

        public void CallMethod(String methodName, String parameters) {

            progressDialog = new ProgressDialog(aContactus.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Downloading..., please wait...");
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();

            METHOD_NAME = methodName;
            SOAP_ACTION="http://ws.temple.example/"+methodName;
            Log.e("Webservice","state...");
            // execute throws IllegalStateException if this task has already run, so each call
            // needs a fresh instance.
            this.execute( parameters );
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground returns, which is why the views can be
            // touched here.
            progressDialog.dismiss();
            checkResult(result);
        }

        private void checkResult(String result) {
            Log.e("WS Result", "" + result);
            // tv gets wsData, not result. A failed call gives a null result and leaves the fixed
            // text in place.
            if (result != null) {
                // A JSON parse error still returns wsData rather than null, so any lines appended
                // before the error replace the fixed text.
                tv.setText(wsData);
            }

        }

        @Override
        protected String doInBackground(String... strings) {

            String retString="";

            // parameters are passed as comma separated name,value pairs
            String[] split = strings[0].split(",");
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // Each pass uses two entries. i points at the name, is incremented to reach the value,
            // and the loop step moves it to the next name. Every pair is added; a trailing name with
            // no value, or an empty string, adds nothing.
            for(int i=0; i<split.length-1; i++){
                // For "mName,'testuser'" the split gives two entries. The single pass names the
                // property mName, sets its value to 'testuser', and leaves i at 2, which ends the
                // loop.
                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setName(split[i++]);
                propInfo.setType(String.class);
                propInfo.setValue(split[i]);
                request.addProperty(propInfo);
                Log.e("Paras: ", split[i-1] + "-> " + split[i]);
            }
            // SOAP 1.2 envelope; setting dotNet makes ksoap2 encode the request in the form .NET
            // web services expect.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

            envelope.dotNet=true;
            envelope.setOutputSoapObject(request);

            // A new transport is made for each call, posting to the fixed service URL.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The cast expects a simple value. A complex reply throws ClassCastException,
                // which the catch below also turns into null.
                SoapPrimitive response=(SoapPrimitive)envelope.getResponse();
                retString = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the result is null and parsing is skipped.
                return null;
            }

            // Parsing runs here on the background thread, so wsData is complete before
            // onPostExecute reads it.
            parseJsonOutput(retString);

            return wsData;
        }
    }

}
