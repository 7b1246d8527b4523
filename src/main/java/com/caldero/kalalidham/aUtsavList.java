/*
 * Shows a list of entries read from a per-year JSON file in the app cache. The list is downloaded
 * from a SOAP web service when the cached copy is missing or too small, or when the refresh icon
 * is tapped. Both getDataFromLocalFile and the downloadCalendar task pass text to parseJsonOutput,
 * which rebuilds the shared _utsavList; a new CustomAdapter over that list is then set on the
 * ListView. A download saves the raw response over the cache file, and on failure it leaves the
 * old list in place. The activity also binds to sSountService so a footer icon can start and stop
 * playback, with the on/off state kept in the application object.
 */
package com.caldero.kalalidham;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class aUtsavList extends AppCompatActivity {


    public static Typeface custom_font;

    private ProgressDialog progressDialog;
    public static String[] utsavTitle
            = {"\u0ab6\u0acd\u0ab0\u0ac0 \u0aa6\u0ac7\u0ab5\u0ab6\u0aaf\u0aa8\u0ac0 \u0a8f\u0a95\u0abe\u0aa6\u0ab6\u0ac0 \u0a89\u0aaa\u0ab5\u0abe\u0ab8, \u0a9a\u0abe\u0aa4\u0ac1\u0ab0\u0acd\u0aae\u0abe\u0ab8\u0abe\u0ab0\u0a82", "Utsav-2", "Utsav-3", "Utsav-4", "Utsav-5", "Utsav-6", "Utsav-7", "Utsav-8", "Utsav-9", "Utsav-10"};

    ListView lv;
    /**
     * Rows shown by the list. parseJsonOutput swaps in a new list object on each successful array
     * parse, and each adapter holds the list that was current when it was built, so the adapter
     * must be recreated after a parse to show new rows.
     */
    List< clsUtsav> _utsavList = new ArrayList< clsUtsav>();
    GobalData globaldata;
    ArrayList prgmName;
    Calendar _Calendar;
    Context context;
    String METHOD_NAME;
    /**
     * Built in onCreate as the four-digit current year plus "_Calender.caldero", so each calendar
     * year gets its own file and a new year starts with no cache, which triggers a download.
     */
    String txtFileName;
    String NAMESPACE = "http://tempuri.org/";
    /**
     * Base action URI; CallMethod overwrites it with this base plus the method name before each
     * call.
     */
    String SOAP_ACTION = "http://ws.temple-app.example/";
    String URL = "http://ws.temple-app.example/LiveappConfig.asmx";
    SimpleDateFormat df;
    Button b1;
    /**
     * Set to the app cache directory in onCreate; if the system clears that directory,
     * getDataFromLocalFile takes the download path.
     */
    String ImageFullPathLocal = "";
    TextView tv;
    /**
     * Placeholder until the binding connects; onServiceConnected replaces it with the bound
     * instance, and sound clicks are ignored until then through isBound.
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
            // Android calls this when the service's process is lost, not on unbindService, so
            // clicks stop reaching the service until it reconnects.
            isBound = false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_utsav_list);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // BIND_AUTO_CREATE starts the service if needed; the connection arrives asynchronously, so
        // isBound is still false for the rest of onCreate.
        bindService(new Intent(this, sSountService.class), myConnection, Context.BIND_AUTO_CREATE);
        globaldata = (GobalData) getApplication();
        context = this;
        ImageFullPathLocal = this.getCacheDir().toString();
        _Calendar = Calendar.getInstance();
        df = new SimpleDateFormat("yyyy");
        txtFileName = df.format(_Calendar.getTime()) + "_Calender" + ".caldero";   // for dynamic filename...

        ImageView refresh = (ImageView) findViewById(R.id.img_refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task per tap, because an AsyncTask instance can be executed only once.
                downloadCalendar download = new downloadCalendar();
                // Parameters are a flat comma list of name,value pairs: "mName,'user1'" becomes
                // one property mName with value 'user1', single quotes included.
                download.CallMethod("getUtsavList", "mName,'user1'");
            }
        });

        TextView title = (TextView) findViewById(R.id.Header_Title);
        title.setText("ઉત્સવો");

        lv = (ListView) findViewById(R.id.listView);
        // Must come after the lv lookup because it sets the adapter straight away when the cache
        // is usable.
        getDataFromLocalFile();
        ImageView fbClick = (ImageView) findViewById(R.id.l_footer_img_facebook);
        fbClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getFacebookPageURL(aUtsavList.this)));
                startActivity(intent);
            }
        });

        ImageView insClick = (ImageView) findViewById(R.id.l_footer_img_instagram);
        insClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getInstagramPageURL(aUtsavList.this)));
                startActivity(intent);
            }
        });

        ImageView youClick = (ImageView) findViewById(R.id.l_footer_img_youtube);
        youClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getYoutubeURL(aUtsavList.this)));
                startActivity(intent);
            }
        });
        ImageView twiClick = (ImageView) findViewById(R.id.l_footer_img_twitter);
        twiClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getTwitterURL(aUtsavList.this)));
                startActivity(intent);
            }
        });
        final ImageView imgSoundOn = (ImageView) findViewById(R.id.l_footer_img_soundon);
        imgSoundOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBound) return;  // not connected to the sound service yet
                // Status 1 means playing and 0 means stopped; any other value leaves both the
                // player and the icon unchanged.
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
        // Syncs the icon with the status kept in the application object, which outlasts this
        // screen.
        if (globaldata.getSoundStatus() == 1) {
            imgSoundOn.setImageResource(R.drawable.soundon);
        } else if (globaldata.getSoundStatus() == 0) {
            imgSoundOn.setImageResource(R.drawable.soundoff);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindService in onCreate so the connection is released with the activity.
        unbindService(myConnection);
    }

    /**
     * Uses the cached file only when it is longer than 100 bytes; a missing file reports length 0,
     * so a missing, tiny or cut-off file all start a download instead. Lines are read with their
     * newlines restored, then parsed and shown.
     */
    void getDataFromLocalFile() {
        File f = new File(ImageFullPathLocal, txtFileName);
        Log.e("File check", "YES : " + ImageFullPathLocal + "/" + txtFileName + " -> " + f.length());
        if (f.length() > 100) {

            StringBuilder text = new StringBuilder();
            Log.e("Start..", "111");
            try {
                BufferedReader br = new BufferedReader(new FileReader(f));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                    Log.e("Line : ", line);
                }
                br.close();
                Log.e("File Data", text.toString());
                parseJsonOutput(text.toString());
                Log.e("DAta", text.toString());
                // Set here after parsing, since parseJsonOutput only rebuilds the list and does
                // not touch the view.
                lv.setAdapter(new CustomAdapter(this, _utsavList));
            } catch (FileNotFoundException fe) {
            } catch (IOException e) {
                e.printStackTrace();

            }
        } else {
            Log.e("DAta Downloaidn..", "...");
            downloadCalendar download = new downloadCalendar();
            download.CallMethod("getUtsavList", "mName,'user1'");
        }
    }

    /**
     * Reads only the list it was given in the constructor and never sees later replacements of
     * _utsavList.
     */
    static class CustomAdapter extends BaseAdapter {

        List< clsUtsav> result;
        Context context;
        private LayoutInflater inflater = null;

        public CustomAdapter(aUtsavList aUtsavList, List< clsUtsav> utsav) {
            result = utsav;
            context = aUtsavList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as the item, not the clsUtsav; code needing the row object must
            // index result itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder {
            TextView uTitle;
            TextView uDate;
            TextView uTime;
            TextView uDay;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            // A row is inflated on every call and convertView is not reused, so each Holder lives
            // only for this call.
            View rowView = inflater.inflate(R.layout.l_utsav_listrow, null);
            holder.uTitle = (TextView) rowView.findViewById(R.id.textView1);
            holder.uDate = (TextView) rowView.findViewById(R.id.textView2);
            holder.uTime = (TextView) rowView.findViewById(R.id.textView3);
            holder.uDay = (TextView) rowView.findViewById(R.id.textView4);
            holder.uTitle.setMaxLines(3);
            holder.uTitle.setText(result.get(position).utsavTitle);
            holder.uDate.setText(result.get(position).utsavDate);
            holder.uTime.setText(result.get(position).utsavTime);
            // The fourth text view shows utsavDesc, which parseJsonOutput fills from the Line-4
            // key.
            holder.uDay.setText(result.get(position).utsavDesc);
            return rowView;
        }
    }

    /**
     * Runs the SOAP call off the main thread. CallMethod must set the activity's METHOD_NAME and
     * SOAP_ACTION before execute, because doInBackground reads them from there.
     */
    class downloadCalendar extends AsyncTask<String, Void, String> {
        public void CallMethod(String methodName, String parameters) {
            progressDialog = new ProgressDialog(aUtsavList.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Downloading..., please wait...");
            // Back can close the spinner, but the call keeps running and onPostExecute still runs.
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            // Shown before execute so it is up while the background work runs; onPostExecute
            // dismisses it on both success and failure.
            progressDialog.show();

            METHOD_NAME = methodName;
            SOAP_ACTION = "http://ws.temple-app.example/" + methodName;
            execute(parameters);
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // A failed call (null) keeps the cached calendar and the list shown.
            if (result == null) {
                return;
            }
            // The raw response text overwrites the cache file, so the next launch reads it through
            // getDataFromLocalFile without a download.
            File myFile = new File(ImageFullPathLocal, txtFileName);
            try {
                FileWriter out = new FileWriter(myFile);
                out.write(result);
                out.flush();
                out.close();
                Log.e("File Saved", "YES : " + ImageFullPathLocal + "/" + txtFileName);
                // _utsavList was already rebuilt by parseJsonOutput in doInBackground, so only a
                // new adapter is needed here.
                lv.setAdapter(new CustomAdapter(aUtsavList.this, _utsavList));
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("File save Error", e.getMessage());
            }
        }


        @Override
        protected String doInBackground(String... values) {
            String getvalues = values[0];
            String st = "";
            String[] listvalues = getvalues.split(",");
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // i stops before the last index so that a trailing name with no value is dropped; for
            // example "a,1,b" sends only a=1.
            for (int i = 0; i < listvalues.length - 1; i += 2) {
                PropertyInfo ParamsPI = new PropertyInfo();
                ParamsPI.setName(listvalues[i]);
                ParamsPI.setType(String.class);
                ParamsPI.setValue(listvalues[i + 1]);
                request.addProperty(ParamsPI);
                Log.e("Paras: ", listvalues[i] + "-> " + listvalues[i + 1]);
            }
            // SOAP 1.2 envelope with dotNet set, the ksoap2 mode for ASP.NET .asmx services.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The service is expected to return a single string; a complex response fails the
                // cast, is caught below and yields null.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                st = response.toString();
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
            // Parsing happens on the background thread, so onPostExecute only has to save the text
            // and rebind.
            parseJsonOutput(st);
            return st;
        }
    }

    /**
     * Expects a JSON array of objects with string keys Line-1 to Line-4, which map in order to
     * title, date, time and description.
     */
    private void parseJsonOutput(String stBody) {
        Log.e("Utsav Json Data", stBody);
        JSONArray jResultMessages = null;
        try {
            jResultMessages = new JSONArray(stBody);
            // A fresh list is made only after the text parses as an array, so unparseable text
            // leaves the previous list intact; a missing key in a later element stops the loop and
            // keeps the entries read up to that point.
            _utsavList= new ArrayList< clsUtsav>();
            for (int n = 0; n <= jResultMessages.length() - 1; n++) {
                // Each element is turned back into text and parsed again, so every element must
                // itself be a JSON object.
                JSONObject jsonObject = new JSONObject(jResultMessages.get(n).toString());
                clsUtsav utsav = new clsUtsav();
                utsav.utsavTitle = jsonObject.getString("Line-1");
                utsav.utsavDate = jsonObject.getString("Line-2");
                utsav.utsavTime = jsonObject.getString("Line-3");
                utsav.utsavDesc = jsonObject.getString("Line-4");
                _utsavList.add(utsav);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
