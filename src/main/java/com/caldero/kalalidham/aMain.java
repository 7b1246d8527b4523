/*
 * Opens the app's main menu: a grid of ten labelled icons, the footer links, and a sound toggle
 * backed by sSountService. onCreate marks sound as on in GobalData and binds the service, and
 * onServiceConnected then starts the player, so music begins only once the binding completes.
 * Clicks and onResume read the same 1 or 0 status in GobalData to decide whether to stop or start
 * the player and which icon to show. downloadCalendar is a SOAP AsyncTask like the live page's,
 * except its reply passes through parseJsonOutput before it is returned.
 */
package com.caldero.kalalidham;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class aMain extends AppCompatActivity {

    Context context;
    TextView title;
    ArrayList menuName;
    GridView gv;
    /**
     * Null until onServiceConnected assigns it; the toggle checks isBound before using it.
     */
    sSountService SoundService;

    GobalData globaldata;

    /**
     * Same namespace and endpoint as the live page; METHOD_NAME and SOAP_ACTION are rewritten by
     * downloadCalendar.CallMethod before each call.
     */
    String NAMESPACE = "http://tempuri.org/";
    String SOAP_ACTION = "http://ws.darshan-site.example/";
    String METHOD_NAME;
    String URL = "http://ws.darshan-site.example/LiveappConfig.asmx";

    boolean isBound = false;
    ImageView imgSoundOn;

    private ServiceConnection myConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {

            sSountService.MyLocalBinder binder = (sSountService.MyLocalBinder)service;
            SoundService = binder.getService();
            // Starting here makes sound begin as soon as binding succeeds, which matches the
            // status 1 stored in onCreate.
            SoundService.startPlayer();
            isBound = true;
            Log.e("ServiceConnection : ","Service connected");
        }

        // Runs only when the connection is lost, not on unbindService, and stops the player
        // through the reference kept from onServiceConnected.
        public void onServiceDisconnected(ComponentName className) {
            isBound = false;
            SoundService.stopPlayer();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService in onCreate.
        unbindService(myConnection);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_a_main);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Lets Firebase Messaging generate its registration token automatically.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        bindService(new Intent(this, sSountService.class), myConnection, Context.BIND_AUTO_CREATE);


        title = (TextView)findViewById(R.id.Header_Title);

        title.setText("|| કલાલી ધામ ||");


        globaldata = (GobalData) this.getApplication();
        // Each creation of this screen resets the status to on, in step with the player started in
        // onServiceConnected.
        globaldata.setSoundStatus(1);


        title.setText("|| કલાલી ધામ ||");


        Intent msgintent = new Intent(this,MyFirebaseMessagingService.class);
        startService(msgintent);


        gv = (GridView) findViewById(R.id.gridView1);
        // Names and images go to the adapter as two static arrays of ten entries each.
        gv.setAdapter(new MenuGridAdapter(this, menuNameList, menuImageList));

        ImageView fcbook = (ImageView) findViewById(R.id.l_footer_img_facebook);
        fcbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(globaldata.getFacebookPageURL(aMain.this)));
                startActivity(browserIntent);
            }
        });
        ImageView insta = (ImageView) findViewById(R.id.l_footer_img_instagram);
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(globaldata.getInstagramPageURL(aMain.this)));
                startActivity(browserIntent);
            }
        });
        ImageView youtube = (ImageView) findViewById(R.id.l_footer_img_youtube);
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(globaldata.getYoutubeURL(aMain.this)));
                startActivity(browserIntent);
            }
        });
        ImageView twitter = (ImageView) findViewById(R.id.l_footer_img_twitter);
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(globaldata.getTwitterURL(aMain.this)));
                startActivity(browserIntent);
            }
        });
        ImageView google = (ImageView) findViewById(R.id.l_footer_img_google);
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(globaldata.getGooglePlusURL(aMain.this)));
                startActivity(browserIntent);
            }
        });


        // Stored in the field so onResume can refresh the same view.
        imgSoundOn = (ImageView) findViewById(R.id.l_footer_img_soundon);
        imgSoundOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isBound) return;  // not connected to the sound service yet
                // Status 1 stops the player and stores 0; status 0 starts it and stores 1; the
                // icon follows the new value.
                if (globaldata.getSoundStatus()==1){
                    SoundService.stopPlayer();
                    globaldata.setSoundStatus(0);
                    imgSoundOn.setImageResource(R.drawable.soundoff);
                }else if (globaldata.getSoundStatus()==0){
                    SoundService.startPlayer();
                    globaldata.setSoundStatus(1);
                    imgSoundOn.setImageResource(R.drawable.soundon);
                }

            }
        });

        globaldata.isNetworkAvailable();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The live page can change the shared status, so the icon is resynced on return. Until
        // onServiceConnected has run, isBound is false and the icon stays as the layout set it.
        if (isBound){
            if (globaldata.getSoundStatus()==1){
                imgSoundOn.setImageResource(R.drawable.soundon);
            }else if (globaldata.getSoundStatus()==0){
                imgSoundOn.setImageResource(R.drawable.soundoff);
            }
        }

    }

    /**
     * Parses a JSON array of objects and builds its text from their Banner1 fields; any parse
     * error or missing key returns "".
     */
    private String parseJsonOutput(String resp){
        try {
            JSONArray jsonArr = new JSONArray(resp);
            String textRet="";
            // Each pass replaces textRet, so [{"Banner1":"a"},{"Banner1":"b"}] returns "b\n", and
            // an empty array returns "". Each element is reparsed from its string form.
            for (int i = 0; i <= jsonArr.length() - 1; i++) {
                JSONObject jsonObj = new JSONObject(jsonArr.get(i).toString());
                String b1 = jsonObj.getString("Banner1");
                textRet=b1+"\n";
            }
            return textRet;
        }catch (JSONException e){
            e.printStackTrace();
            return "";

        }


    }

    /**
     * Ten drawables, as many as menuNameList has names; both arrays are static, so every instance
     * shares them.
     */
    public static int[] menuImageList={

            R.drawable.kalalilogo,
            R.drawable.kalalilogo,
            R.drawable.kalalilogo,
            R.drawable.kalalilogo,
            R.drawable.kalalilogo,
            R.drawable.kalalilogo,
            R.drawable.kalalilogo,
            R.drawable.kalalilogo,
            R.drawable.kalalilogo,
            R.drawable.kalalilogo,

    };

    public static String[] menuNameList ={
            "લાઈવ દર્શન",
            "ડેઈલી દર્શન",
            "કલાલી મહિમા",
            "નિત્ય નિયમ",
            "ઉત્સવો",
            "ગેલેરી",
            "દશઁન ટાઈમ",
            "સંપર્ક",
            "Youtube Live",
            "Facebook Live"
    };


    /**
     * Runs a SOAP call off the UI thread; its result is either parseJsonOutput's text or, on any
     * exception, the exception message.
     */
    class downloadCalendar extends AsyncTask<String, Void, String> {

        /**
         * Sets the shared method fields before execute, so doInBackground builds the request for
         * methodName.
         */
        public void CallMethod(String methodName, String parameters) {
            // Call the web service with dynamic parameter
            METHOD_NAME = methodName;
            SOAP_ACTION = "http://ws.darshan-site.example/" + methodName;
            Log.e("Image-64", "Start");
            this.execute(parameters);
        }

        @Override
        protected void onPostExecute(String s) {

            Log.e("Image-64", s);
            // The result is read as Base64 without line wrapping and decoded to image bytes;
            // decodeByteArray returns null when those bytes are not an image.
            byte[] decodedString = Base64.decode(s, Base64.NO_WRAP);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }

        @Override
        protected String doInBackground(String... params) {

            // Generate full parameters
            String[] parameters = params[0].split(",");
            int i;
            // The request element is named after METHOD_NAME in the tempuri namespace.
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            // Same name,value pairing as above: two indices per pass, and a trailing name without a
            // value is dropped.
            for (i = 0; i < parameters.length - 1; i++) {
                PropertyInfo pro = new PropertyInfo();
                pro.setName(parameters[i]);
                i++;
                pro.setType(String.class);
                pro.setValue(parameters[i]);
                Request.addProperty(pro);
                Log.e("Paras: ", parameters[i - 1] + "-> " + parameters[i]);
            }

            // SOAP 1.2 envelope in ASMX style, the same setup as the live page.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            // call blocks until the reply arrives; the reply must be a SoapPrimitive, or the cast
            // throws into the catch.
            try {
                //Make HTTP Call
                Log.e("Image-64 Error ", "Start call-1");
                httpTransport.call(SOAP_ACTION, envelope);
                Log.e("Image-64 Error ", "Start call-2");
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                Log.e("Image-64 Error ", "Start call-3");
                String responseText = response.toString();
                Log.e("Image-64 Error ", "Start call-4");

                // log
                Log.e("Image-64 Done", responseText);
                // The JSON reply is reduced by parseJsonOutput before it reaches onPostExecute.
                String textData = parseJsonOutput(responseText);

                // send to return
                return textData;

            } catch (Exception e) {

                Log.e("Image-64 Error ", e.getMessage());

                // The message takes the place of a result, so onPostExecute receives it like a
                // reply.
                return e.getMessage();
            }

        }


    }



}
