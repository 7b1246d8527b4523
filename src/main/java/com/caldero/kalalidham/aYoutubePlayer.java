/*
 * Shows a landscape, full-screen YouTube player for the video ID passed in the launching intent's
 * "VID" extra, with footer icons for social links and a background-sound toggle. onCreate binds to
 * sSountService, wires the views and builds the player listener. onStart reads the API key from
 * the app's assets and initializes the player view, whose success callback loads the video. The
 * sound toggle keeps the status held in GobalData and the service's playback in step, and does
 * nothing until the service connection has set isBound. CallWebService is a one-shot SOAP task
 * whose reply is stored in LiveURL1.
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
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class aYoutubePlayer extends YouTubeBaseActivity {

    YouTubePlayerView mYoutubePlayerView;
    /**
     * Built in onCreate and handed to initialize in onStart, which the activity lifecycle always
     * runs afterwards.
     */
    YouTubePlayer.OnInitializedListener mOnInitializedListener;

    ImageView imgSoundOn;

    String LiveURL1, LiveURL2, METHOD_NAME;
    private WebView wv1;


    /**
     * An AsyncTask instance can execute only once, so this field supports a single CallMethod call
     * per activity instance.
     */
    final CallWebService cWS = new CallWebService();
    String NAMESPACE = "http://tempuri.org/";
    String URL = "http://ws.templeapp.example/LiveappConfig.asmx";
    /**
     * CallMethod overwrites this with the same base plus the method name before each call.
     */
    String SOAP_ACTION = "http://ws.templeapp.example/";

    GobalData globaldata;

    ProgressDialog pDialog;

    /**
     * Replaced by the bound instance once the connection is made; the sound toggle returns early
     * until then.
     */
    sSountService SoundService = new sSountService();
    Boolean isBound=false;

    /**
     * Connection callbacks run on the main thread; onServiceConnected swaps in the service
     * instance taken from the local binder and sets isBound, which opens the sound toggle.
     */
    private ServiceConnection myConnection=new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            sSountService.MyLocalBinder binder = (sSountService.MyLocalBinder) service;
            SoundService = binder.getService();
            isBound = true;
        }

        public void onServiceDisconnected(ComponentName className)
        {
            // SoundService keeps the last instance; only isBound stops the toggle from using it.
            isBound=false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_youtube_player);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        mYoutubePlayerView = (YouTubePlayerView) findViewById(R.id.l_youtube_player_liveYoutubePlayer);

        // BIND_AUTO_CREATE creates the service if it is not running; the matching unbindService is
        // in onDestroy.
        bindService(new Intent(this,
                sSountService.class), myConnection, Context.BIND_AUTO_CREATE);

        // The cast requires the app's Application object to be a GobalData, which holds the social
        // URLs and the shared sound status.
        globaldata=(GobalData)getApplication();
        /** Hide Refresh Image*/
        ImageView imgRefresh = (ImageView) findViewById(R.id.img_refresh);
        imgRefresh.setVisibility(View.INVISIBLE);

        TextView mHeaderTitle = (TextView) findViewById(R.id.Header_Title);
        mHeaderTitle.setText("લાઈવ દર્શન");

        ImageView imgFacebook = (ImageView) findViewById(R.id.l_footer_img_facebook);
        imgFacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each footer icon opens the URL that GobalData supplies for this context in
                // whatever app handles ACTION_VIEW.
                Intent FacebookIntent = new Intent(Intent.ACTION_VIEW);
                FacebookIntent.setData(Uri.parse(globaldata.getFacebookPageURL(aYoutubePlayer.this)));
                startActivity(FacebookIntent);
            }
        });

        ImageView imgInstagram = (ImageView) findViewById(R.id.l_footer_img_instagram);
        imgInstagram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW);
                instagramIntent.setData(Uri.parse(globaldata.getInstagramPageURL(aYoutubePlayer.this)));
                startActivity(instagramIntent);
            }
        });

        ImageView imgYoutube = (ImageView) findViewById(R.id.l_footer_img_youtube);
        imgYoutube.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent youtubeIntent = new Intent(Intent.ACTION_VIEW);
                youtubeIntent.setData(Uri.parse(globaldata.getYoutubeURL(aYoutubePlayer.this)));
                startActivity(youtubeIntent);
            }
        });

        ImageView imgTwitter = (ImageView) findViewById(R.id.l_footer_img_twitter);
        imgTwitter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
                twitterIntent.setData(Uri.parse(globaldata.getTwitterURL(aYoutubePlayer.this)));
                startActivity(twitterIntent);
            }
        });

        ImageView imgGooglePlus = (ImageView) findViewById(R.id.l_footer_img_google);
        imgGooglePlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent googlePlusIntent = new Intent(Intent.ACTION_VIEW);
                googlePlusIntent.setData(Uri.parse(globaldata.getGooglePlusURL(aYoutubePlayer.this)));
                startActivity(googlePlusIntent);
            }
        });

        // The listener uses this final local, not the field of the same name.
        final ImageView imgSoundOn = (ImageView) findViewById(R.id.l_footer_img_soundon);
        imgSoundOn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isBound) return;  // not connected to the sound service yet
                // Status 1 means playing and 0 stopped; any other value leaves both the service
                // and the icon unchanged.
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
        // Sets the icon from the shared status so it matches the state kept in GobalData when the
        // screen opens.
        if (globaldata.getSoundStatus() == 1) {
            imgSoundOn.setImageResource(R.drawable.soundon);
        } else if (globaldata.getSoundStatus() == 0) {
            imgSoundOn.setImageResource(R.drawable.soundoff);
        }

        mOnInitializedListener = new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // Full screen is set before loading, and loadVideo starts the video at offset 0
                // milliseconds.
                youTubePlayer.setFullscreen(true);
                Bundle extras = getIntent().getExtras();
                // Without extras the player initializes but loads no video.
                if (extras != null) {
                    Log.e("Extras : " , extras.getString("VID"));
                    youTubePlayer.loadVideo(extras.getString("VID"), 0);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        };

        pDialog = new ProgressDialog(aYoutubePlayer.this);
        // Set progressbar title
        pDialog.setTitle("Android Video Streaming Tutorial");
        // Set progressbar message
        pDialog.setMessage("Buffering...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Runs on every onStart, so the key is read again and the player re-initialized each time
        // the activity returns to the foreground.
        String apiKey = getApiKey("key");
        // initialize returns at once; the outcome arrives later in mOnInitializedListener.
        mYoutubePlayerView.initialize(apiKey,
                mOnInitializedListener
        );
    }
    /**
     * Reads the asset files/<strApiKey> and returns its bytes as a string in the platform default
     * charset; any IOException, such as a missing asset, is rethrown as a RuntimeException.
     */
    protected String getApiKey(String strApiKey) {
        InputStream inputStream;
        String strApiValue="";
        try {
            inputStream = getAssets().open("files/" + strApiKey);
            int size = inputStream.available();
            byte[] bytes =new byte[size];
            inputStream.read(bytes);
            inputStream.close();
            strApiValue=new String(bytes);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return strApiValue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate.
        unbindService(myConnection);
    }

    /**
     * One-shot SOAP 1.2 call: CallMethod stores the method name and SOAP action in the outer
     * fields and executes the task, doInBackground runs the request off the main thread, and
     * onPostExecute stores the reply in LiveURL1 on the main thread.
     */
    class CallWebService extends AsyncTask< String, Void, String> {
        public void CallMethod(String mName, String ParaValues)
        {
            METHOD_NAME=mName;
            // For example, method name "Foo" gives the action base plus "Foo".
            SOAP_ACTION="http://ws.templeapp.example/" + mName;

            Log.e("Webservice","state...");
            this.execute(ParaValues);
        }
        @Override
        protected void onPostExecute(String result)
        {
            LiveURL1=result;
        }
        @Override
        protected String doInBackground(String... ParaValues)
        {
            // Comma separated list of name,value pairs
            String[] ParameterValuesArray=ParaValues[0].split(",");
            // For example, "id,5,lang,gu" becomes the string properties id=5 and lang=gu on this
            // request.
            final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // i advances twice per pass, once in the body and once here; the bound length-1 makes
            // sure a value follows each name, so an unpaired trailing name is dropped, e.g.
            // "a,1,b" has length 3: i=0 adds a=1, then 2<2 fails and b is skipped.
            for(int i=0;i< ParameterValuesArray.length-1 ;i++){
                PropertyInfo paramProperty = new PropertyInfo();
                paramProperty.setName(ParameterValuesArray[i]);
                paramProperty.setType(String.class);
                i++;
                paramProperty.setValue(ParameterValuesArray[i]);
                request.addProperty(paramProperty);
                Log.e("Paras: " ,ParameterValuesArray[i-1]+ "-> " + ParameterValuesArray[i]);
            }

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            // dotNet switches ksoap2 to the encoding style that .NET ASMX services expect.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            try {
                httpTransport.call(SOAP_ACTION, soapEnvelope);

                // The cast needs a simple-typed reply; a complex reply throws ClassCastException,
                // which the catch below handles.
                SoapPrimitive response = (SoapPrimitive)soapEnvelope.getResponse();

                //Return value Check
                String ReturnVal=response.toString();
                Log.e("Return vlaue : ", response.toString());
                return ReturnVal;
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the exception message is returned instead, so LiveURL1 then holds
                // that text or null.
                return e.getMessage();
            }
        }
    }
}
