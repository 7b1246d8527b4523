/*
 * Plays a live video stream whose address comes from a SOAP web service. onCreate wires the footer
 * links and the sound toggle, binds to sSountService and starts a CallWebService task for
 * getLiveURL. That task's onPostExecute splits the reply at "#" and hands the second part to the
 * VideoView with a MediaController. Sound clicks do nothing until the service is bound, and the
 * on/off state lives in the application object.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class aVedioDarshan2 extends AppCompatActivity {
    final CallWebService cWS = new CallWebService();

    String NAMESPACE = "http://tempuri.org/";
    /**
     * Base action URI; CallMethod overwrites it with this base plus the method name before the
     * call.
     */
    String SOAP_ACTION = "http://ws.temple-app.example/";
    String URL = "http://ws.temple-app.example/LiveappConfig.asmx";
    String METHOD_NAME;
    ImageView imgSoundOn;
    GobalData globaldata;
    private WebView wv1;
    ProgressDialog pDialog;
    /**
     * Both parts are filled from a reply shaped "first#second"; only LiveURL2 is passed to the
     * video view.
     */
    String LiveURL1;
    String LiveURL2;


    /**
     * Placeholder until the binding connects; onServiceConnected replaces it with the bound
     * instance.
     */
    sSountService SoundService = new sSountService();
    Boolean isBound = false;
    private ServiceConnection myConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes sSountService hands back its MyLocalBinder from within the app's
            // own process.
            sSountService.MyLocalBinder binder = (sSountService.MyLocalBinder) service;
            SoundService = binder.getService();
            isBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process is lost, not on unbindService; sound clicks are
            // then ignored until it reconnects.
            isBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_a_vedio_darshan);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The connection arrives asynchronously, so isBound is still false while the rest of
        // onCreate runs.
        bindService(new Intent(this, sSountService.class), myConnection, Context.BIND_AUTO_CREATE);
        globaldata = (GobalData) getApplication();


        ImageView imgRefresh = (ImageView) findViewById(R.id.img_refresh);
        // This screen has nothing to refresh, so the header's refresh icon is hidden; INVISIBLE
        // keeps its layout space, unlike GONE.
        imgRefresh.setVisibility(View.INVISIBLE);

        TextView title = (TextView) findViewById(R.id.Header_Title);
        title.setText("લાઈવ દર્શન");
        ImageView fbClick = (ImageView) findViewById(R.id.l_footer_img_facebook);
        fbClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getFacebookPageURL(aVedioDarshan2.this)));
                startActivity(intent);
            }
        });

        ImageView insClick = (ImageView) findViewById(R.id.l_footer_img_instagram);
        insClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getInstagramPageURL(aVedioDarshan2.this)));
                startActivity(intent);
            }
        });

        ImageView youClick = (ImageView) findViewById(R.id.l_footer_img_youtube);
        youClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getYoutubeURL(aVedioDarshan2.this)));
                startActivity(intent);
            }
        });
        ImageView twiClick = (ImageView) findViewById(R.id.l_footer_img_twitter);
        twiClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getTwitterURL(aVedioDarshan2.this)));
                startActivity(intent);
            }
        });

        ImageView googleClick = (ImageView) findViewById(R.id.l_footer_img_google);
        googleClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getGooglePlusURL(aVedioDarshan2.this)));
                startActivity(intent);
            }
        });
        final ImageView imgSoundOn = (ImageView) findViewById(R.id.l_footer_img_soundon);
        imgSoundOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBound) return;  // not connected to the sound service yet
                // Status 1 means playing and 0 means stopped; any other value leaves the player
                // and the icon unchanged.
                if (globaldata.getSoundStatus() == 1) {
                    // Sound is ON..make it off..
                    SoundService.stopPlayer();
                    globaldata.setSoundStatus(0);
                    imgSoundOn.setImageResource(R.drawable.soundoff);
                } else if (globaldata.getSoundStatus() == 0) {
                    //Sound turned OFF.. so make it on...
                    SoundService.startPlayer();
                    globaldata.setSoundStatus(1);
                    imgSoundOn.setImageResource(R.drawable.soundon);
                }
            }
        });
        // Syncs the icon with the status kept in the application object when the screen opens.
        if (globaldata.getSoundStatus() == 1) {
            imgSoundOn.setImageResource(R.drawable.soundon);
        } else if (globaldata.getSoundStatus() == 0) {
            imgSoundOn.setImageResource(R.drawable.soundoff);
        }

        // The reply arrives in onPostExecute on the main thread after onCreate has returned, so
        // the video starts only after the layout is in place.
        CallWebService webService = new CallWebService();
        // "mName,'user1'" becomes one SOAP property mName with value 'user1', quotes included.
        webService.CallMethod("getLiveURL", "mName,'user1'");

        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Android Video Streaming Tutorial");
        pDialog.setMessage("Buffering...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindService in onCreate so the connection is released with the activity.
        unbindService(myConnection);
    }
    /**
     * On failure doInBackground returns the exception's message rather than null, so onPostExecute
     * checks both for null and for the reply's shape.
     */
    class CallWebService extends AsyncTask<String, Void, String> {
        public void CallMethod(String methodName, String parameters) {
            // Set before execute because doInBackground reads METHOD_NAME and SOAP_ACTION from the
            // activity.
            METHOD_NAME = methodName;
            SOAP_ACTION = "http://ws.temple-app.example/" + methodName;
            Log.e("Webservice", "state...");
            execute(parameters);
        }

        @Override
        protected void onPostExecute(String result) {
            // An error message instead of "url1#url2" carries no stream address
            if (result == null) {
                return;
            }
            // For example "a#b" gives LiveURL1 "a" and LiveURL2 "b"; a reply with no "#" splits
            // into one part and is rejected by the length check.
            String[] split = result.split("#");
            if (split.length < 2) {
                return;
            }
            LiveURL1 = split[0];
            LiveURL2 = split[1];

            final VideoView videoView = (VideoView) findViewById(R.id.surfaceView1);
            try {
                // A MediaController anchored to the video view supplies the playback controls
                // shown over it.
                MediaController mediaController = new MediaController(aVedioDarshan2.this);
                mediaController.setAnchorView(videoView);
                Uri video = Uri.parse(LiveURL2);
                videoView.setMediaController(mediaController);
                // setVideoURI prepares the stream asynchronously; start() may be called before
                // that finishes, and playback begins once the stream is ready.
                videoView.setVideoURI(video);
                videoView.start();
            } catch (Exception e) {
                Log.e("Vedio error", e.getMessage());
            }
        }

        @Override
        protected String doInBackground(String... values) {
            String getvalues = values[0];
            String st = "";
            String[] listvalues = getvalues.split(",");
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // Pairs are read as name then value; a trailing name with no value is skipped because
            // i stops before the last index.
            for (int i = 0; i < listvalues.length - 1; i += 2) {
                PropertyInfo ParamsPI = new PropertyInfo();
                ParamsPI.setName(listvalues[i]);
                ParamsPI.setType(String.class);
                ParamsPI.setValue(listvalues[i + 1]);
                request.addProperty(ParamsPI);
                Log.e("Paras: ", listvalues[i] + "-> " + listvalues[i + 1]);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            // SOAP 1.2 envelope with dotNet set, the ksoap2 mode for ASP.NET .asmx services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The service is expected to return a single string; any other response type fails
                // the cast and ends in the catch below.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                st = response.toString();
                Log.e("Return vlaue : ", response.toString());
            } catch (Exception exception) {
                // The message may be null, which onPostExecute treats as no reply; otherwise the
                // message goes back as the reply text and fails the "#" check.
                st = exception.getMessage();
                exception.printStackTrace();
            }
            return st;
        }



    }



}
