/*
 * Shows a list of photo galleries fetched from a SOAP web service and opens the chosen one in
 * aGallery. onCreate starts a downloadGallery task, whose doInBackground builds the request from
 * the shared METHOD_NAME and SOAP_ACTION fields. It fills _GalleryList through parseJsonOutput,
 * and onPostExecute binds that list to the ListView through CustomAdapter. A tapped row is handled
 * by ListClickHandler, which reads the adapter's list and passes the folder name and title as
 * extras. The footer icons open social links from GobalData and toggle background sound through a
 * bound sSountService, using GobalData's sound status to choose the action.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class aGalary extends AppCompatActivity
{
    /**
     * Filled only after a download or a local-file read completes; it has no adapter until then.
     */
    ListView lv;
    // Variable declaration
    String NAMESPACE = "http://tempuri.org/";
    /**
     * Overwritten by downloadGallery.CallMethod with this prefix plus the method name before each
     * request.
     */
    String SOAP_ACTION = "http://ws.temple-app.example/";
    /**
     * Written by CallMethod on the UI thread and read by doInBackground, so it must be set before
     * execute.
     */
    String METHOD_NAME;
    String  URL = "http://ws.temple-app.example/LiveappConfig.asmx";

    Context context;
    ImageView imgSoundOn;
    CustomAdapter lstAdapter;
    /**
     * Set in onCreate to the app cache directory; getDataFromLocalFile combines it with
     * txtFileName.
     */
    String ImageFullPathLocal="";
    String txtFileName;
    /**
     * parseJsonOutput replaces this list rather than clearing it, so each CustomAdapter keeps the
     * list that existed when it was built.
     */
    List<clsGallery> _GalleryList=new ArrayList<clsGallery>();
    private ProgressDialog progressDialog;
    GobalData globaldata;
    List<String> mList=new ArrayList<String>();

    /**
     * Starts as a directly constructed instance; onServiceConnected replaces it with the bound
     * service's instance.
     */
    sSountService SoundService = new sSountService();
    /**
     * Set only by myConnection; the sound toggle does nothing while it is false.
     */
    Boolean isBound = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_galary);
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // BIND_AUTO_CREATE creates the service if it is not running; the matching unbind happens
        // in onDestroy.
        Intent intentService = new Intent(this, sSountService.class);
        bindService(intentService, myConnection, Context.BIND_AUTO_CREATE);

        // The Application object must be a GobalData, or this cast throws at startup.
        globaldata = ((GobalData) this.getApplication());
        ImageFullPathLocal=getCacheDir().toString();
        txtFileName="_Gallery.caldero";

        ImageView imgRefresh = (ImageView) findViewById(R.id.img_refresh);
        // The refresh icon in the shared header layout is hidden because this screen has no
        // refresh action.
        imgRefresh.setVisibility(View.INVISIBLE);

        context = this;
        String strTitle="Gallery";
        TextView Header_Title = (TextView)findViewById(R.id.Header_Title);
        Header_Title.setText(strTitle);

        lv = (ListView) findViewById(R.id.a_Galary_Lst);

        // The parameter string "mName,'kiran'" splits into one name/value pair, so the request
        // carries property mName with the value 'kiran', quotes included.
        new downloadGallery().CallMethod("getGalleryList", "mName,"+ "'kiran'");

        ImageView img_facebook = (ImageView)findViewById(R.id.l_footer_img_facebook);
        img_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Each footer icon below works the same way: it opens the URL that GobalData
                // returns for the network in an ACTION_VIEW intent.
                intent.setData(Uri.parse(globaldata.getFacebookPageURL(aGalary.this)));
                startActivity(intent);
            }
        });

        ImageView img_instagram = (ImageView)findViewById(R.id.l_footer_img_instagram);
        img_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getInstagramPageURL(aGalary.this)));
                startActivity(intent);
            }
        });

        ImageView img_youtube = (ImageView)findViewById(R.id.l_footer_img_youtube);
        img_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getYoutubeURL(aGalary.this)));
                startActivity(intent);
            }
        });

        ImageView img_twitter = (ImageView)findViewById(R.id.l_footer_img_twitter);
        img_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getTwitterURL(aGalary.this)));
                startActivity(intent);
            }
        });

        ImageView img_google = (ImageView)findViewById(R.id.l_footer_img_google);
        img_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getGooglePlusURL(aGalary.this)));
                startActivity(intent);
            }
        });

        imgSoundOn = (ImageView)findViewById(R.id.l_footer_img_soundon);
        imgSoundOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBound) return;  // not connected to the sound service yet
                // Status 1 means sound is playing and is switched off; status 0 switches it on;
                // any other value leaves everything unchanged.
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
        // Sets the icon to match the stored status when the screen opens, without starting or
        // stopping the player.
        if(globaldata.getSoundStatus()==1){
            imgSoundOn.setImageResource(R.drawable.soundon);
        }
        else if(globaldata.getSoundStatus()==0){
            imgSoundOn.setImageResource(R.drawable.soundoff);
        }
    }

    /**
     * Receives the binder from sSountService; the cast assumes the service returns its
     * MyLocalBinder.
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
        // Releases the binding made in onCreate; each onCreate bind is paired with this single
        // unbind.
        unbindService(myConnection);
    }

    /**
     * Performs one SOAP call off the UI thread, parses the JSON reply into _GalleryList, then
     * binds the list on the UI thread.
     */
    class downloadGallery extends AsyncTask<String, Void, String>
    {
        public void CallMethod(String mName, String mPara) {

            // The dialog is created and shown on the calling thread before execute, and
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(aGalary.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER
            );
            progressDialog.setMessage("Downloading..., please wait...");
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
            METHOD_NAME = mName;
            // These shared fields are read by doInBackground, so a second task started before the
            // first finishes would overwrite them.
            SOAP_ACTION = "http://ws.temple-app.example/" + METHOD_NAME;
            // An AsyncTask instance can run only once, which is why each load constructs a new
            // downloadGallery.
            execute(mPara);
        }
        protected void onPostExecute(String result){
            // Runs whether or not the call failed; after a failure it binds whatever _GalleryList
            // already holds, which starts out empty.
            lstAdapter = new CustomAdapter(aGalary.this, _GalleryList);
            lv.setAdapter(lstAdapter);
            lv.setOnItemClickListener(new ListClickHandler());
            progressDialog.dismiss();
        }

        @Override
        protected String doInBackground(String... params) {
            // Splits on commas with no trimming or unquoting, so neither names nor values can
            // contain a comma.
            String[] strParam = params[0].split(",");

            // Elements are taken in pairs (name at even index, value after it); with an odd count
            // the last one is dropped, e.g. "a,1,b" sends only a=1.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // Parameters come as name,value pairs
            for (int i = 0; i < strParam.length - 1; i++) {
                PropertyInfo property = new PropertyInfo();
                property.setName(strParam[i]);
                property.setType(String.class);
                // Advances to the value element so the loop's own increment then lands on the next
                // name.
                i++;
                property.setValue(strParam[i]);
                request.addProperty(property);
                Log.e("Paras: ", strParam[i - 1] + "-> " + strParam[i]);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            // Sets ksoap2's .NET-compatible encoding, which the ASMX service endpoint expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            String rtnString = "";
               try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // Any reply that is not a SoapPrimitive raises ClassCastException, caught below
                // like a transport error.
                SoapPrimitive response = (SoapPrimitive) envelope
                        .getResponse();
                rtnString = response.toString();
            } catch (Exception exception) {
                exception.printStackTrace();
                // On failure the exception message is returned and parsing is skipped, so
                // _GalleryList keeps its previous contents.
                return exception.getMessage();
            }
            // Parsing happens here on the background thread; onPostExecute reads the resulting
            // list afterwards on the UI thread.
            parseJsonOutput(rtnString);
            return rtnString;
        }
    }

    // For get data from Local file
    void getDataFromLocalFile(){

        // Same cache location and name as set in onCreate.
        File yourFile = new File(ImageFullPathLocal, txtFileName);
        // The file is read only when it is longer than 10000000 bytes; shorter or missing files
        // (length 0) fall through to the web service call.
        if((yourFile.length()) > 10000000) {
            StringBuilder text = new StringBuilder();
            Log.e("Start..", "111");
            try {
                BufferedReader br = new BufferedReader(new FileReader(yourFile));
                String line;
                // Rebuilds the text line by line, adding a newline after each, which JSONArray
                // parsing tolerates.
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                    Log.e("Line : ", line);
                }
                br.close();

                // Unlike the download path, parsing and binding here run on the calling thread.
                parseJsonOutput(text.toString());
                Log.e("DAta", text.toString());
                lstAdapter = new CustomAdapter(aGalary.this, _GalleryList);
                lv.setAdapter(lstAdapter);
                lv.setOnItemClickListener(new ListClickHandler());
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else
        {
            // Otherwise load data from the web service
            new downloadGallery().CallMethod("getGalleryList", "mName,"+ "'kiran'");
        }

    }


    // Parse JSON Output
    private void parseJsonOutput(String json) {
        try {
            Log.e("Gallery Json", json);
            // A reply that is not a JSON array throws here, before the list is replaced, so the
            // old list survives; a bad element later leaves a partly filled new list.
            JSONArray jsonObj = new JSONArray(json);
            _GalleryList =new ArrayList<clsGallery>();
            for (int i = 0; i <= jsonObj.length()-1; i++) {
                // Each element is turned back into text and parsed again as an object, so every
                // element must itself be a JSON object.
                JSONObject c = new JSONObject(jsonObj.get(i).toString());
                clsGallery _gallery=new clsGallery();

                _gallery.AutoID = c.getString("AutoID");
                _gallery.GalleryName = c.getString("GalleryName");
                _gallery.GalleryTag1 = c.getString("GalleryTag1");
                // The JSON key GalleryFolderPath is stored as GalleryFolderName, which
                // ListClickHandler later sends to aGallery.
                _gallery.GalleryFolderName = c.getString("GalleryFolderPath");

                Log.e("_gallery.GalleryName", _gallery.GalleryName );

                _GalleryList.add(_gallery);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // On List Item Click
    public class ListClickHandler implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, final View v_ListRow,int position, long id) {
            // aGallery reads these two extras in its onCreate; the position indexes the adapter's
            // own list, not _GalleryList.
            Intent i = new Intent(context,aGallery.class);
            i.putExtra("GalleryFolderName",lstAdapter.result.get(position).GalleryFolderName);
            i.putExtra("_GalleryTitle",lstAdapter.result.get(position).GalleryName);
            context.startActivity(i);
        }
    }

    static class CustomAdapter extends BaseAdapter
    {
        Context context;
        public List<clsGallery> result;
        private LayoutInflater inflater=null;

        public CustomAdapter(aGalary _a_galary, List<clsGallery> galleryList) {
            // Keeps a reference to the given list rather than a copy, so the rows reflect that
            // list as it was when the adapter was built.
            result =galleryList;
            context=_a_galary;
            inflater = ( LayoutInflater )context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return result.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the clsGallery item; callers use
            // result.get(position) instead.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        public class Holder
        {
            TextView txtTitle;
            TextView txtTag;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is never reused; the Holder only
            // groups the two views for this call.
            Holder holder=new Holder();
            View rowView;
            rowView = inflater.inflate(R.layout.l_galary_list_row, null);
            holder.txtTitle=(TextView) rowView.findViewById(R.id.a_Galary_Row_txtTitle);
            holder.txtTag=(TextView) rowView.findViewById(R.id.a_Galary_Row_txtTag);
            holder.txtTitle.setText(result.get(position).GalleryName);
            holder.txtTag.setText(result.get(position).GalleryTag1);

            return rowView;
        }
    }

}
