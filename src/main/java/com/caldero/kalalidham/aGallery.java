/*
 * Shows one gallery as a web page inside a WebView, identified by the folder name that aGalary
 * passes in the intent extras. onCreate reads the GalleryFolderName and _GalleryTitle extras, sets
 * the header, wires the footer social and sound icons, configures the WebView and loads the
 * gallery page with the encoded folder name. Sound is toggled through an sSountService bound in
 * onCreate and unbound in onDestroy, with GobalData holding the status. CallWebService can run a
 * SOAP method in the background, store the third '#'-separated field of the reply in LiveURL1 and
 * then load a gallery page.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class aGallery extends AppCompatActivity
{
    private WebView wv1;
    ProgressDialog pDialog;
    /**
     * Kept as one final instance; since an AsyncTask runs only once, it supports a single call.
     */
    final CallWebService cWS = new CallWebService();
    String NAMESPACE = "http://tempuri.org/";
    String SOAP_ACTION = "http://ws.temple-app.example/";
    String METHOD_NAME;
    String  URL = "http://ws.temple-app.example/LiveappConfig.asmx";
    /**
     * Set from the web service reply in CallWebService.onPostExecute.
     */
    String LiveURL1;
    String LiveURL2;
    /**
     * Both stay empty when the activity is started without extras.
     */
    String _GalleryFolderName="";
    String _GalleryTitle="";
    ImageView imgSoundOn;
    GobalData globaldata;
    sSountService SoundService = new sSountService();
    Boolean isBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_a_youtube_darshan);
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Keys must match those written by aGalary's ListClickHandler.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            _GalleryFolderName = extras.getString("GalleryFolderName");
            _GalleryTitle = extras.getString("_GalleryTitle");
        }

        Intent intentService = new Intent(this, sSountService.class);
        // BIND_AUTO_CREATE starts the service if needed; onDestroy unbinds it.
        bindService(intentService, myConnection, Context.BIND_AUTO_CREATE);

        globaldata = ((GobalData) this.getApplication());

        ImageView imgRefresh = (ImageView) findViewById(R.id.img_refresh);
        imgRefresh.setVisibility(View.INVISIBLE);

        TextView Header_Title = (TextView)findViewById(R.id.Header_Title);
        Header_Title.setText(_GalleryTitle);

        ImageView img_facebook = (ImageView)findViewById(R.id.l_footer_img_facebook);
        img_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getFacebookPageURL(aGallery.this)));
                startActivity(intent);
            }
        });

        ImageView img_instagram = (ImageView)findViewById(R.id.l_footer_img_instagram);
        img_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getInstagramPageURL(aGallery.this)));
                startActivity(intent);
            }
        });

        ImageView img_youtube = (ImageView)findViewById(R.id.l_footer_img_youtube);
        img_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getYoutubeURL(aGallery.this)));
                startActivity(intent);
            }
        });

        ImageView img_twitter = (ImageView)findViewById(R.id.l_footer_img_twitter);
        img_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getTwitterURL(aGallery.this)));
                startActivity(intent);
            }
        });

        ImageView img_google = (ImageView)findViewById(R.id.l_footer_img_google);
        img_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getGooglePlusURL(aGallery.this)));
                startActivity(intent);
            }
        });

        // This local final view is what the click listener captures; the field of the same name is
        // never assigned.
        final ImageView imgSoundOn = (ImageView)findViewById(R.id.l_footer_img_soundon);
        imgSoundOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBound) return;  // not connected to the sound service yet
                // Status 1 stops playback and stores 0; status 0 starts it and stores 1; other
                // values do nothing.
                if(globaldata.getSoundStatus()==1){
                    SoundService.stopPlayer();
                    globaldata.setSoundStatus(0);
                    imgSoundOn.setImageResource(R.drawable.soundoff);
                }
                else if(globaldata.getSoundStatus()==0){
                    SoundService.startPlayer();
                    globaldata.setSoundStatus(1);
                    imgSoundOn.setImageResource(R.drawable.soundon);
                }
            }
        });
        if(globaldata.getSoundStatus()==1){
            imgSoundOn.setImageResource(R.drawable.soundon);
        }
        else if(globaldata.getSoundStatus()==0){
            imgSoundOn.setImageResource(R.drawable.soundoff);
        }

        WebView vidView = (WebView)findViewById(R.id.youtube_WV);
        WebSettings vidSettings = vidView.getSettings();

        // Blocks the page from reading local files; only the remote gallery page is loaded.
        vidSettings.setAllowFileAccessFromFileURLs(false);
        vidSettings.setAllowUniversalAccessFromFileURLs(false);
        vidSettings.setAllowFileAccess(false);

        // JavaScript and DOM storage are enabled because the loaded page is a scripted web page.
        vidSettings.setJavaScriptEnabled(true);
        vidSettings.setBuiltInZoomControls(true);
        vidSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        vidSettings.setLoadsImagesAutomatically(true);
        // A 1 percent initial scale together with overview mode and a wide viewport makes the page
        // open zoomed out to fit the screen width.
        vidView.setInitialScale(1);
        vidSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        vidSettings.setLoadWithOverviewMode(true);
        vidSettings.setUseWideViewPort(true);
        // This later call overrides the earlier setBuiltInZoomControls(true), so built-in zoom
        // ends up disabled.
        vidSettings.setBuiltInZoomControls(false);
        vidSettings.setDisplayZoomControls(false);

        vidSettings.setDomStorageEnabled(true);
        vidView.setWebChromeClient(new WebChromeClient());

        // Passing true also removes cached files on disk, and together with LOAD_NO_CACHE each
        // visit fetches the page again.
        vidView.clearCache(true);

        // A plain WebViewClient makes link clicks load inside this WebView instead of leaving for
        // a browser app.
        vidView.setWebViewClient(new WebViewClient());

        // getSettings returns the same settings object as vidSettings, so these calls repeat or
        // extend the settings above.
        WebSettings webSettings = vidView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);

        // Uri.encode escapes the folder name so spaces or '&' cannot break the query string; an
        // empty name sends an empty parameter.
        vidView.loadUrl("http://admin.temple-app.example/frmGalleryPage.aspx?GalleryName=" + Uri.encode(_GalleryFolderName));
    }

    /**
     * Replaces SoundService with the bound instance from the binder; the cast assumes
     * sSountService returns MyLocalBinder.
     */
    private ServiceConnection myConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            sSountService.MyLocalBinder binder = (sSountService.MyLocalBinder) service;
            SoundService = binder.getService();
            isBound = true;
        }

        public void onServiceDisconnected(ComponentName arg0) {
            isBound = false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in onCreate.
        unbindService(myConnection);
    }

    /**
     * Runs one SOAP call and hands the raw reply string to onPostExecute.
     */
    class CallWebService extends AsyncTask<String, Void, String>
    {
        public void CallMethod(String mName, String mPara) {
            METHOD_NAME = mName;
            SOAP_ACTION = "http://ws.temple-app.example/" + METHOD_NAME;
            // Sets the shared method name and action before starting, since doInBackground reads
            // them from the activity fields.
            execute(mPara);
        }
        protected void onPostExecute(String result){
            // Expects at least three '#'-separated fields; a reply like "a#b#c" sets LiveURL1 to
            // "c".
            String[] strResult = result.split("#");
            LiveURL1=strResult[2];

            // Looks up the same WebView that onCreate configured and loads a gallery page into it.
            WebView vidView = (WebView)findViewById(R.id.youtube_WV);
            vidView.getSettings().setJavaScriptEnabled(true);
            vidView.loadUrl("http://www.admin.temple-app.example/frmGalleryPage.aspx?GalleryName=Kiran");
        }

        @Override
        protected String doInBackground(String... params) {
            // Same pairing rule as in aGalary: name at even index, value after it, an unpaired
            // last element ignored.
            String[] strParam = params[0].split(",");
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // Parameters come as name,value pairs
            for(int i=0;i< strParam.length-1;i++){
                PropertyInfo property = new PropertyInfo();
                property.setName(strParam[i]);
                property.setType(String.class);
                i++;
                property.setValue(strParam[i]);
                request.addProperty(property);
                Log.e("Paras: ",strParam[i-1] + "-> " + strParam[i]);
            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER12);
            // Uses the .NET-compatible encoding expected by the ASMX service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            String rtnString = "";
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope
                        .getResponse();
                rtnString = response.toString();
                Log.e("Return vlaue : ", response.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
                // The exception message becomes the result, so onPostExecute splits it as if it
                // were a normal reply.
                rtnString = exception.getMessage();
            }

            return rtnString;
        }
    }
}
