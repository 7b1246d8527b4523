/*
 * Shows a fixed list of titled entries and opens a reading or listing screen for whichever row is
 * tapped. Each entry is one pipe-delimited string: its first field is shown as the title, and its
 * third field is a video id or the NOVID marker that hides the row's video icon. ListClickHandler
 * picks its target by row position, so the order of mList and its position branches must change
 * together. The activity binds to sSountService for its whole lifetime, and the footer sound
 * toggle keeps that service, the icon and the status held in GobalData in step.
 */
package com.caldero.kalalidham;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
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

import java.util.ArrayList;
import java.util.List;

public class aNiyamList extends AppCompatActivity {

    ListView lv;
    List<String> mList = new ArrayList<String>();
    /**
     * Static because CustomAdapter is a static nested class with no reference to the activity. It
     * is set in onCreate before rows are drawn, and each new onCreate overwrites it.
     */
    static Typeface tf;
    Context context;
    ImageView imgSoundOn;
    /**
     * Starts as a plain instance and is replaced by the bound instance in onServiceConnected. The
     * sound toggle checks isBound first, so it never uses the placeholder.
     */
    sSountService SoundService = new sSountService();
    GobalData globaldata;
    /**
     * Written only by myConnection's callbacks, which run on the main thread.
     */
    Boolean isBound = false;
    String fontPath2 = "fonts/guj_gopika_two.ttf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_niyam_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        tf = Typeface.createFromAsset(getAssets(), fontPath2);
        // Binding is asynchronous, so the service arrives later in onServiceConnected. Until then
        // isBound stays false and the sound icon ignores taps.
        bindService(new Intent(aNiyamList.this, sSountService.class), myConnection, Context.BIND_AUTO_CREATE);
        // The cast succeeds only while the manifest names GobalData as the application class. That
        // single object outlives this activity, which is why the sound status is kept there.
        globaldata = (GobalData) getApplication();
        findViewById(R.id.img_refresh).setVisibility(View.INVISIBLE);
        // ListClickHandler uses this field for the targets at positions 15 and 17.
        context = this;


        // Each entry: title|0|YouTube video id (NOVID when there is none)
        mList.add("મંત્ર|0|NOVID");
        mList.add("ગોડી|0|NOVID");
        mList.add("શ્રી ગણપતીજીની આરતી|0|NOVID");
        mList.add("શ્રી હનુમાનજીની આરતી|0|NOVID");
        mList.add("આરતી (જય સદગુરુ સ્વામી…)|0|NOVID");
        mList.add("ધૂન (રામ કૃષ્ણ ગોવિંદ)|0|NOVID");
        mList.add("શ્રી રાધિકાકૃષ્ણાષ્ટકમ |0|NOVID");
        mList.add("પ્રાથના (નિર્વિકલ્પ ઉત્તમ અતિ)|0|NOVID");
        mList.add("પ્રાર્થના (નિજાશ્રિતાનાં)|0|NOVID");
        mList.add("પ્રાર્થના (જ્ન્મ્યા કૌશલ્ય)|0|NOVID");
        mList.add("શ્રી લાલજી મહારાજની પ્રાથના|0|NOVID");
        mList.add("થાળ|0|NOVID");
        mList.add("મુખવાસ થાળ|0|NOVID");
        mList.add("નિત્ય પદો (આજ મારે ઓરડે)|0|NOVID");
        // Position 14 is the only entry with a real video id, so it is the only row whose video
        // icon is visible and clickable.
        mList.add("લીલા ચિંતામણિ (સ્વાભાવિક ચેષ્ટા)|0|D-wyWsd-BpM");
        mList.add("જનમંગલ નામાવલી|0|NOVID");
        mList.add("ભક્તચિંતામણી ૧૪૨મું પ્રકરણ|0|NOVID");
        // Position 17 is the last entry; its title is drawn with the custom typeface like every
        // other row.
        mList.add("\u00d9\u00e4\u2018 \u00cf\u00e2\u00d5\u00cc\u00e4|0|NOVID");

        ((TextView) findViewById(R.id.Header_Title)).setText("નિત્ય નિયમ");
        lv = (ListView) findViewById(R.id.a_NiyamList_Lst);
        // The adapter keeps this same list object rather than a copy. Changing mList later would
        // need notifyDataSetChanged on the adapter.
        lv.setAdapter(new CustomAdapter(this, mList));

        lv.setOnItemClickListener(new ListClickHandler());


        ((ImageView) findViewById(R.id.l_footer_img_facebook)).setOnClickListener(new View.OnClickListener() {
            // Each footer icon builds an ACTION_VIEW intent from a URL that GobalData returns for
            // this activity. startActivity throws ActivityNotFoundException when no installed app
            // can handle that URI.
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(globaldata.getFacebookPageURL(aNiyamList.this)));
                startActivity(i);
            }
        });

        ((ImageView) findViewById(R.id.l_footer_img_instagram)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(globaldata.getInstagramPageURL(aNiyamList.this)));
                startActivity(i);
            }
        });

        ((ImageView) findViewById(R.id.l_footer_img_youtube)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(globaldata.getYoutubeURL(aNiyamList.this)));
                startActivity(i);
            }
        });

        ((ImageView) findViewById(R.id.l_footer_img_twitter)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(globaldata.getTwitterURL(aNiyamList.this)));
                startActivity(i);
            }
        });

        ((ImageView) findViewById(R.id.l_footer_img_google)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(globaldata.getGooglePlusURL(aNiyamList.this)));
                startActivity(i);
            }
        });


        imgSoundOn = ((ImageView) findViewById(R.id.l_footer_img_soundon));
        imgSoundOn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isBound) return;  // not connected to the sound service yet
                // Status 1 means playing and 0 means stopped. Any other value leaves both the
                // player and the icon unchanged. For example, a tap at status 1 stops the player,
                // stores 0 and shows the sound-off image.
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


        // Sets the starting icon from the shared status, so it matches a choice made before this
        // screen opened.
        if (this.globaldata.getSoundStatus() == 1) {
            this.imgSoundOn.setImageResource(R.drawable.soundon);
        } else if (this.globaldata.getSoundStatus() == 0) {
            this.imgSoundOn.setImageResource(R.drawable.soundoff);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate and releases this activity's connection to
        // the service.
        unbindService(this.myConnection);

    }

    private ServiceConnection myConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {

            // The cast holds only for a binder returned by sSountService's own onBind in the same
            // process.
            sSountService.MyLocalBinder binder = (sSountService.MyLocalBinder) service;
            SoundService = binder.getService();
            isBound = true;
        }

        // After a disconnect, SoundService still points to the old instance, but the isBound check
        // stops the toggle from using it.
        public void onServiceDisconnected(ComponentName name) {
            isBound = false;
        }
    };

    static class CustomAdapter extends BaseAdapter {
        Context context;
        List<String> result;

        private LayoutInflater inflater = null;

        /**
         * The context is the activity itself, so the startActivity call in getView runs from an
         * activity context and needs no new-task flag.
         */
        public CustomAdapter(aNiyamList aniyamList, List<String> text) {
            result = text;
            context = aniyamList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the entry string. Callers that need the entry must
            // index the list themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder {
            TextView txtTitle, txtNo;
            ImageView imgYoutube;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            final View rowView;
            // A fresh row is inflated on every call and convertView is not reused. No hidden icon
            // or click listener carries over from another entry, because the code only ever hides
            // the icon and never makes it visible again.
            rowView = inflater.inflate(R.layout.l_niyam_list_row, null);
            holder.txtTitle = (TextView) rowView.findViewById(R.id.a_NiyamList_Row_txtTitle);
            holder.imgYoutube = (ImageView) rowView.findViewById(R.id.l_niyam_list_row_img_youtube);
            // split takes a regex, so the pipe must be escaped. Every entry needs at least three
            // fields, or fields[2] throws ArrayIndexOutOfBoundsException. For example, "થાળ|0|NOVID"
            // gives {"થાળ", "0", "NOVID"}.
            final String[] fields = result.get(position).split("\\|");
            // The hide test uses contains while the listener test below uses equals. An id such as
            // "NOVIDx" would hide the icon and still get a listener.
            if (fields[2].contains("NOVID")) {
                holder.imgYoutube.setVisibility(View.INVISIBLE);
            }

            if (!fields[2].equals("NOVID")) {
                holder.imgYoutube.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent i = new Intent(context, aYoutubePlayer.class);
                        // The video id travels to aYoutubePlayer under the extra key "VID". For
                        // position 14 that value is "D-wyWsd-BpM".
                        i.putExtra("VID", fields[2]);
                        context.startActivity(i);
                    }
                });
            }


            // Logs, at error level, the row position as the tag and the third field for every row
            // drawn.
            Log.e("" + position, fields[2]);
            holder.txtTitle.setText(fields[0]);
            holder.txtTitle.setTypeface(tf);
            return rowView;
        }


    }


    /**
     * An inner class, so it can reach aNiyamList.this and the context field. The position checks
     * are separate ifs, and at most one can match a given position. Positions 0 to 17 follow the
     * order of mList, and any other position does nothing. For example, tapping "થાળ" at position
     * 11 starts aBook with filename "thal".
     */
    public class ListClickHandler implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // aBook rows pass a filename extra and a title extra. The passed title can differ from
            // the list text, for instance by a "\n" line break.
            if (position == 0) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "utthapanmantra");
                intent.putExtra("title", "મંત્ર");
                aNiyamList.this.startActivity(intent);
            }
            if (position == 1) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "godi");
                intent.putExtra("title", "ગોડી");
                aNiyamList.this.startActivity(intent);
            }
            if (position == 2) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "aarti_ganpati");
                intent.putExtra("title", "શ્રી ગણપતીજીની આરતી");
                aNiyamList.this.startActivity(intent);
            }
            if (position == 3) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "aarti_hanumanji");
                intent.putExtra("title", "શ્રી હનુમાનજીની આરતી");
                aNiyamList.this.startActivity(intent);
            }
            if (position == 4) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "aarti_swaminarayan");
                intent.putExtra("title", "આરતી \n(જય સદગુરુ સ્વામી…)");
                aNiyamList.this.startActivity(intent);
            }
            if (position == 5) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "ramkrushnagoind");
                intent.putExtra("title", "ધૂન (રામ કૃષ્ણ ગોવિંદ)");
                aNiyamList.this.startActivity(intent);
            }
            if (position == 6) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "radhika");
                intent.putExtra("title", "શ્રી રાધિકાકૃષ્ણાષ્ટકમ");
                aNiyamList.this.startActivity(intent);
            }
            if (position == 7) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "nirvikalp");
                intent.putExtra("title", "પ્રાથના \n(નિર્વિકલ્પ ઉત્તમ અતિ)");
                aNiyamList.this.startActivity(intent);
            }
            if (position == 8) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "nijashreetana");
                intent.putExtra("title", "પ્રાર્થના \n(નિજાશ્રિતાનાં)");
                aNiyamList.this.startActivity(intent);
            }
            if (position == 9) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "janmyakaushal");
                intent.putExtra("title", "પ્રાર્થના \n(જ્ન્મ્યા કૌશલ્ય)");
                aNiyamList.this.startActivity(intent);
            }

            if (position == 10) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "laljiprathna");
                intent.putExtra("title", "શ્રી લાલજી મહારાજની પ્રાથના");
                aNiyamList.this.startActivity(intent);
            }

            if (position == 11) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "thal");
                intent.putExtra("title", "થાળ ");
                aNiyamList.this.startActivity(intent);
            }

            if (position == 12) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "mukhvasthal");
                intent.putExtra("title", "મુખવાસ થાળ");
                aNiyamList.this.startActivity(intent);
            }
            if (position == 13) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "aajmareordere");
                intent.putExtra("title", "નિત્ય પદો \n(આજ મારે ઓરડે)");
                aNiyamList.this.startActivity(intent);
            }

            // Opens a different list screen and passes only a title, no filename.
            if (position == 14) {
                Intent intent = new Intent(aNiyamList.this, aLilaChintamaniList.class);
                intent.putExtra("title", "લીલા ચિંતામણિ \nસ્વાભાવિક ચેષ્ટા");
                aNiyamList.this.startActivity(intent);
            }
            // Starts through the context field, which holds this activity, and passes no extras.
            if (position == 15) {
                Intent intent = new Intent(aNiyamList.this, aJanmangal_List.class);
                context.startActivity(intent);
            }
            if (position == 16) {
                Intent intent = new Intent(aNiyamList.this, aBook.class);
                intent.putExtra("filename", "bhaktchintamani142");
                intent.putExtra("title", "ભક્તચિંતામણી ૧૪૨મું પ્રકરણ");
                aNiyamList.this.startActivity(intent);
            }
            // Like position 15, it starts its target without extras.
            if (position == 17) {
                Intent intent = new Intent(aNiyamList.this, aShreejiBavni.class);
                context.startActivity(intent);
            }
        }
    }

}
