/*
 * Shows a fixed, numbered list of Gujarati text lines on a portrait-only screen, with footer icons
 * that open external pages and switch background sound on and off. onCreate binds to
 * sSountService, fills mList and passes it to CustomAdapter, which builds one row per entry. The
 * sound on/off flag is kept in the GobalData application object, and the toggle acts only after
 * the binding callback has supplied the service. onDestroy undoes the binding made in onCreate.
 */
package com.caldero.kalalidham;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

 public class aJanmangal_List extends AppCompatActivity {

    ImageView imgSoundOn;
    GobalData globaldata;
    ListView lv;
    Context context;
    /**
     * Row texts in display order. They are added once in onCreate, and the adapter keeps this same
     * list object rather than a copy of its contents.
     */
    List<String> mList = new ArrayList<>();
    /**
     * Set true in onServiceConnected and false in onServiceDisconnected. The sound toggle checks
     * it before touching SoundService.
     */
    Boolean isBound = false;
    /**
     * Until onServiceConnected replaces it with the one returned by the binder and sets isBound,
     * the sound toggle does nothing.
     */
    sSountService SoundService = new sSountService();

    /**
     * Android calls these callbacks on the main thread, so the fields they set are read safely by
     * the click handlers.
     */
    private ServiceConnection myConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The cast works because the explicit intent in onCreate binds to sSountService, and
            // that service returns its MyLocalBinder in this same process.
            sSountService.MyLocalBinder binder = (sSountService.MyLocalBinder) service;
            SoundService = binder.getService();
            isBound = true;
        }

        public void onServiceDisconnected(ComponentName className) {
            // SoundService still refers to the old instance after a disconnect, so clearing
            // isBound is the only thing that stops the toggle from using it.
            isBound = false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_janmangal__list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // BIND_AUTO_CREATE starts the service if it is not running. Binding is asynchronous, so
        // SoundService is not usable until onServiceConnected fires.
        bindService(new Intent(this,
                sSountService.class), myConnection, BIND_AUTO_CREATE);

        // This cast needs GobalData to be the app's Application class. Otherwise it throws
        // ClassCastException.
        globaldata = ((GobalData) getApplication());
        ImageView imgRefresh = (ImageView) findViewById(R.id.img_refresh);
        imgRefresh.setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.Header_Title)).setText("જનમંગલ નામાવલી");
        lv = (ListView) findViewById(R.id.a_Janmangal_lst);
        context = this;

        // 108 entries in total. Their order sets the numbers shown. Entries 9 and 104 have
        // identical text, and both are shown because nothing removes duplicates.
        mList.add("ૐ શ્રી શ્રીકૃષ્ણાય નમઃ");
        mList.add("ૐ શ્રી વાસુદેવાય નમઃ");
        mList.add("ૐ શ્રી નરનારાયણાય નમઃ");
        mList.add("ૐ શ્રી પ્રભવે નમઃ");
        mList.add("ૐ શ્રી ભકિતધર્માત્મજાય નમઃ");
        mList.add("ૐ શ્રી અજન્મને નમઃ");
        mList.add("ૐ શ્રી ક્રૃષ્ણાય નમઃ");
        mList.add("ૐ શ્રી નારાયણાય નમઃ");
        mList.add("ૐ શ્રી હરયે નમઃ");
        mList.add("ૐ શ્રી હરિક્રૃષ્ણાય નમઃ");
        mList.add("ૐ શ્રી ઘનશ્યામાય નમઃ");
        mList.add("ૐ શ્રી ધાર્મિકાય નમઃ");
        mList.add("ૐ શ્રી ભક્તિનંદનાય નમઃ");
        mList.add("ૐ શ્રી બૃહદવ્રતધરાય નમઃ");
        mList.add("ૐ શ્રી શુદ્ધાય નમઃ");
        mList.add("ૐ શ્રી રાધાક્રૃષ્ણેષ્ટદૈવતાય નમઃ");
        mList.add("ૐ શ્રી મરુત્સુતપ્રિયાય નમઃ");
        mList.add("ૐ શ્રી કાલીભૈરવાઘતિભીષનાય નમઃ");
        mList.add("ૐ શ્રી જીતેન્દ્રિયાય નમઃ");
        mList.add("ૐ શ્રી જીતાહારાય નમઃ");
        mList.add("ૐ શ્રી તીવ્રવૈરાગ્યાય નમઃ");
        mList.add("ૐ શ્રી આસ્તિકાય નમઃ");
        mList.add("ૐ શ્રી યોગેશ્વરાય નમઃ");
        mList.add("ૐ શ્રી યોગકલાપ્રવ્રૃત્તયે નમઃ");
        mList.add("ૐ શ્રી અતિધૈર્યવતે નમઃ");
        mList.add("ૐ શ્રી જ્ઞાનિને નમઃ");
        mList.add("ૐ શ્રી પરમહંસાય નમઃ");
        mList.add("ૐ શ્રી તીર્થકૃતે નમઃ");
        mList.add("ૐ શ્રી તૈર્થિકાર્ચિતાય નમઃ");
        mList.add("ૐ શ્રી ક્ષમાનિધયે નમઃ");
        mList.add("ૐ શ્રી સદોન્નિદ્ધાય નમઃ");
        mList.add("ૐ શ્રી ધ્યાનનિષ્ઠાય નમઃ");
        mList.add("ૐ શ્રી તપઃપ્રિયાય નમઃ");
        mList.add("ૐ શ્રી સિદ્ધેશ્વરાય નમઃ");
        mList.add("ૐ શ્રી સ્વતંત્રાય નમઃ");
        mList.add("ૐ શ્રી ભ્રહ્મવિધાપ્રવર્તકાય નમઃ");
        mList.add("ૐ શ્રી પાષણ્ડોચ્છેદનપટવે નમઃ");
        mList.add("ૐ શ્રી સ્વસ્વરૂપાચલસ્થિતયે નમઃ");
        mList.add("ૐ શ્રી પ્રશાન્તમૂર્તયે નમઃ");
        mList.add("ૐ શ્રી નિર્દોષાય નમઃ");
        mList.add("ૐ શ્રી અસુરગુર્વાદિમોહનાય નમઃ");
        mList.add("ૐ શ્રી અતિકારુણ્યનયનાય નમઃ");
        mList.add("ૐ શ્રી ઉદ્ધવાધ્વપ્રવર્તકાય નમઃ");
        mList.add("ૐ શ્રી મહાવ્રતાય નમઃ");
        mList.add("ૐ શ્રી સાધુશીલાય નમઃ");
        mList.add("ૐ શ્રી સાધુવિપ્રપ્રપૂજકાય નમઃ");
        mList.add("ૐ શ્રી અહિંસયજ્ઞપ્રસ્તોત્રે નમઃ");
        mList.add("ૐ શ્રી સાકારભ્રહ્મવર્ણનાય નમઃ");
        mList.add("ૐ શ્રી સ્વામિનારાયણાય નમઃ");
        mList.add("ૐ શ્રી સ્વામિને નમઃ");
        mList.add("ૐ શ્રી કાલદોષનિવારકાય નમઃ");
        mList.add("ૐ શ્રી સચ્છાસ્ત્રવ્યસનાય નમઃ");
        mList.add("ૐ શ્રી સધઃસમાધિસ્થિતિકારકાય નમઃ");
        mList.add("ૐ શ્રી ક્રૃષ્ણાર્ચાસ્થાપનકરાય નમઃ");
        mList.add("ૐ શ્રી કૌલદ્ધિષે નમઃ");
        mList.add("ૐ શ્રી કલિતારકાય નમઃ");
        mList.add("ૐ શ્રી પ્રકાશરૂપાય નમઃ");
        mList.add("ૐ શ્રી નિર્દંભાય નમઃ");
        mList.add("ૐ શ્રી સર્વજીવહિતાવહાય નમઃ");
        mList.add("ૐ શ્રી ભક્તિસંપોષકાય નમઃ");
        mList.add("ૐ શ્રી વાગ્મીને નમઃ");
        mList.add("ૐ શ્રી ચતુર્વર્ગફલપ્રદાય નમઃ");
        mList.add("ૐ શ્રી નિર્મત્સરાય નમઃ");
        mList.add("ૐ શ્રી ભક્તવર્મણે નમઃ");
        mList.add("ૐ શ્રી બુદ્ધિદાત્રે નમઃ");
        mList.add("ૐ શ્રી અતિપાવનાય નમઃ");
        mList.add("ૐ શ્રી અબુદ્ધિહ્યતે નમઃ");
        mList.add("ૐ શ્રી બ્રહ્મધામદર્શકાય નમઃ");
        mList.add("ૐ શ્રી અપરાજીતાય નમઃ");
        mList.add("ૐ શ્રી આસમુદ્ધાન્તસત્કીર્તયે નમઃ");
        mList.add("ૐ શ્રી શ્રિતસંસૃતિમોચનાય નમઃ");
        mList.add("ૐ શ્રી ઉદારાય નમઃ");
        mList.add("ૐ શ્રી સહજાનંદાય નમઃ");
        mList.add("ૐ શ્રી સાધ્વીધર્મપ્રવર્તકાય નમઃ");
        mList.add("ૐ શ્રી કંદર્પદર્પદલનાય નમઃ");
        mList.add("ૐ શ્રી વૈષ્ણવક્રતુકારકાય નમઃ");
        mList.add("ૐ શ્રી પંચાયતનસન્માનાય નમઃ");
        mList.add("ૐ શ્રી નૈષ્ઠિકવ્રતપોષકાય નમઃ");
        mList.add("ૐ શ્રી પ્રગલ્ભાય નમઃ");
        mList.add("ૐ શ્રી નિઃસ્પૃહાય નમઃ");
        mList.add("ૐ શ્રી સત્યપ્રતિજ્ઞાય નમઃ");
        mList.add("ૐ શ્રી ભક્તવત્સલાય નમઃ");
        mList.add("ૐ શ્રી અરોષણાય નમઃ");
        mList.add("ૐ શ્રી દીર્ધદર્શિને નમઃ");
        mList.add("ૐ શ્રી ષડૂર્મિવિજયક્ષમાય નમઃ");
        mList.add("ૐ શ્રી નિરહંકૃતયે નમઃ");
        mList.add("ૐ શ્રી અદ્ધોહાય નમઃ");
        mList.add("ૐ શ્રી ઋજવે નમઃ");
        mList.add("ૐ શ્રી સર્વોપકારકાય નમઃ");
        mList.add("ૐ શ્રી નિયામકાય નમઃ");
        mList.add("ૐ શ્રી ઉપશમસ્થિતયે નમઃ");
        mList.add("ૐ શ્રી વિનયવતે નમઃ");
        mList.add("ૐ શ્રી ગુરવે નમઃ");
        mList.add("ૐ શ્રી અજતવૈરિણે નમઃ");
        mList.add("ૐ શ્રી નિર્લોભાય નમઃ");
        mList.add("ૐ શ્રી મહાપુરૂષાય નમઃ");
        mList.add("ૐ શ્રી આત્મદાય નમઃ");
        mList.add("ૐ શ્રી અખંડિતાર્ષમર્યાદાય નમઃ");
        mList.add("ૐ શ્રી વ્યાસસિદ્ધાન્તબોધકાય નમઃ");
        mList.add("ૐ શ્રી મનોનિગ્રહયુક્તિજ્ઞાય નમઃ");
        mList.add("ૐ શ્રી યમદૂતવિમોચકાય નમઃ");
        mList.add("ૐ શ્રી પૂર્ણકામાય નમઃ");
        mList.add("ૐ શ્રી સત્યવાદિને નમઃ");
        mList.add("ૐ શ્રી હરયે નમઃ");
        mList.add("ૐ શ્રી ગતસ્મયાય નમઃ");
        mList.add("ૐ શ્રી સદાચારપ્રિયતરાય નમઃ");
        mList.add("ૐ શ્રી પુણ્યશ્રવણકીર્તનાય નમઃ");
        mList.add("ૐ શ્રી સર્વમંગલસદ્ધૂપનાનાવિચેષ્ટિતાય નમઃ");

        // The adapter reads mList by reference. Any later change to the list would not show until
        // the adapter is told about it.
        lv.setAdapter(new CustomAdapter(this, mList));

        ImageView img_Facebook = (ImageView) findViewById(R.id.l_footer_img_facebook);
        img_Facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // GobalData builds the URL from this activity's context. ACTION_VIEW lets the
                // system pick an app to open it, and startActivity throws
                // ActivityNotFoundException if no app can handle it.
                intent.setData(Uri.parse(globaldata.getFacebookPageURL(aJanmangal_List.this)));
                startActivity(intent);
            }
        });
        ImageView img_Instagram = (ImageView) findViewById(R.id.l_footer_img_instagram);
        img_Instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getInstagramPageURL(aJanmangal_List.this)));
                startActivity(intent);
            }
        });
        ImageView img_Google = (ImageView) findViewById(R.id.l_footer_img_google);
        img_Google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getGooglePlusURL(aJanmangal_List.this)));
                startActivity(intent);
            }
        });


        // imgSoundOn is kept as a field because the click handler and the startup code below both
        // change its image.
        imgSoundOn = (ImageView) findViewById(R.id.l_footer_img_soundon);
        imgSoundOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBound) return;  // not connected to the sound service yet

                // Status 1 means playing and 0 means stopped. Each branch changes the player,
                // saves the new status and swaps the icon, so all three stay in step. Any other
                // stored value leaves everything unchanged.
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

        // Sets the starting icon from the stored status without waiting for the service. The icon
        // is therefore correct even while the toggle is still inert before binding completes.
        if (globaldata.getSoundStatus() == 1) {
            imgSoundOn.setImageResource(R.drawable.soundon);
        }
        else if (globaldata.getSoundStatus() == 0) {
            imgSoundOn.setImageResource(R.drawable.soundoff);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the single bindService in onCreate. Unbinding here stops the connection
        // from outliving the activity.
        unbindService(myConnection);
    }

    /**
     * Being static, the class holds no hidden link to the activity. It keeps only the explicit
     * context passed to its constructor.
     */
    static class CustomAdapter extends BaseAdapter {

        List<String> result;
        Context context;
        /**
         * Each adapter keeps the inflater of its own activity.
         */
        private LayoutInflater inflater = null;

        public CustomAdapter(aJanmangal_List aJanmangal_list, List<String> nameList) {
            result = nameList;
            context = aJanmangal_list;
            // The inflater is looked up once here and reused for every row built by getView.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public class Holder {
            TextView txtNo;
            TextView txtTitle;
        }

        @Override
        public int getCount() {
            // One row per list entry. An empty list shows no rows.
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index itself rather than the string, the same value as getItemId.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every call inflates a fresh row. No text or colour from an earlier row can carry
            // over, which is why the colour branch below needs no else.
            Holder holder = new Holder();
            View rowView;

            // The row is inflated without a parent, so the list sizes it when it is attached.
            rowView = inflater.inflate(R.layout.l_janmangal_list_row, null);
            holder.txtNo = (TextView) rowView.findViewById(R.id.a_JanmangalList_txtNo);
            holder.txtTitle = (TextView) rowView.findViewById(R.id.a_JanmangalList_txtTitle);

            // The same font asset is loaded for each row and applied to both the number and the
            // title.
            Typeface type1 = Typeface.createFromAsset(context.getAssets(), "fonts/ghead1.ttf");
            holder.txtNo.setTypeface(type1);
            holder.txtTitle.setTypeface(type1);

            // Numbers are shown starting from one. For example, position 0 shows "1" and position
            // 107 shows "108".
            holder.txtNo.setText(Integer.toString(position + 1));
            holder.txtTitle.setText(result.get(position));

            // Highlight every other row's title
            if (position % 2 == 0) {
                // Even positions 0, 2, 4 are the rows numbered 1, 3, 5. They get this colour, and
                // the other rows keep the colour from the row layout.
                holder.txtTitle.setTextColor(Color.parseColor("#dc2f4c"));
            }

            return rowView;
        }

    }

}
