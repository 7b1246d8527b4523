/*
 * Shows a fixed, numbered list of verse entries in a bundled custom font and adds footer buttons
 * for social links and background sound. onCreate builds the list, binds to sSountService and
 * wires the buttons, and onDestroy unbinds. Sound on or off is kept as 1 or 0 in the Application
 * object (GobalData), so the setting carries over between screens. The sound button only works
 * once the binding callback has stored the service and set isBound. The adapter turns each string
 * into a row with its 1-based number.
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

/**
 * Each instance binds in onCreate and unbinds in onDestroy, so the activity holds one binding to
 * the sound service while it exists.
 */
public class aShreejiBavni extends AppCompatActivity {

    /**
     * This is the Application object cast to GobalData. It holds the sound status and the social
     * link URLs shared with the app's other screens.
     */
    GobalData globaldata;
    ListView lv;
    /**
     * The constructor fills this with an empty list, and onCreate adds every entry before the
     * adapter is set. The adapter keeps this same list, not a copy.
     */
    List<String> mList;
    Context context;
    ImageView imgSoundOn;
    /**
     * Only the ServiceConnection callbacks change this flag. The sound button checks it before
     * using SoundService.
     */
    Boolean isBound = false;

    /**
     * The list is created here, before onCreate, so the add calls in onCreate always have a list
     * to append to.
     */
    public aShreejiBavni() {
        mList = new ArrayList<String>();
    }

    /**
     * This starts as a locally constructed instance. onServiceConnected replaces it with the bound
     * service's instance and sets isBound; a sound tap before that does nothing.
     */
    sSountService SoundService = new sSountService();
    /**
     * Android calls these callbacks on the main thread after bindService. The connected callback
     * replaces the placeholder SoundService with the bound instance, so later clicks control the
     * running service.
     */
    private ServiceConnection myConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            // The cast only works if the service's onBind returns its MyLocalBinder. Any other
            // binder type would throw ClassCastException here.
            sSountService.MyLocalBinder mLocalBinder = (sSountService.MyLocalBinder) binder;
            SoundService = mLocalBinder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // SoundService still points to the old instance after this, but with isBound false the
            // sound button returns early and never calls it.
            isBound = false;
        }
    };

    /**
     * Sets up the screen in order: layout, orientation, service binding, header, list, then footer
     * buttons. The sound icon is synced last, from the stored status.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.l_janmangal__list);
        // This locks the screen to portrait, which also avoids the activity being recreated by
        // rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = new Intent(this, sSountService.class);

        // BIND_AUTO_CREATE starts the service if it is not already running. The connection arrives
        // later through myConnection, not during this call.
        bindService(intent, myConnection, Context.BIND_AUTO_CREATE);

        globaldata = (GobalData) this.getApplication();


        final ImageView imgRefresh = (ImageView) findViewById(R.id.img_refresh);
        // The refresh button in the shared header layout has no use on this screen. It is hidden
        // but still takes up its space.
        imgRefresh.setVisibility(View.INVISIBLE);
        TextView txtSwasth = (TextView) findViewById(R.id.Header_Title);
        // The header text is only readable in the ghead1 font applied just below. The same font
        // file is used for every list row.
        txtSwasth.setText("\u00d9\u00e4\u2018 \u00cf\u00e2\u00d5\u00cc\u00e4");

        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/ghead1.ttf");
        txtSwasth.setTypeface(type);
        txtSwasth.setTextSize(40);


        // The activity is also stored as context here, though the adapter is given the activity
        // directly.
        lv = (ListView) findViewById(R.id.a_Janmangal_lst);
        context = this;

        // Each entry is two verse lines in the legacy-encoded Gujarati font
        mList.add("\u00c1\u00d2\u00c1\u00d2 s\u00d5\u00e2\u00d1\u00e4 \u00d6\u00da\u2019\u00cc\u00ef\u00ca, " + "\n" + "\t\t\t " + "\u00e1\u00e2\u00e3\u00d9\u00c8 \u00c1\u00cc\u00cc\u00eb \u00d1\u00cc \u00e1\u00e2\u00cc\u00ef\u00ca-1");
        mList.add("\u00c1\u00d2\u00c1\u00d2 \u00d9\u00e4\u2018 \u00bb#\u00c7\u00e2\u00e3\u00cb\u00d7, " + "\n" + "\t\t\t " + "\u00c8\u00d5 \u00bf\u00d3\u00c7\u00ed\u00d1\u00e2\u00ef \u00cc\u00e2\u00d1\u00e7 \u00e3\u00d7\u00d7-2");
        mList.add("\u00bb\u00d3\u00ed \u00bb\u00f6\u00cd\u00e2 \u00a8\u00e3w\u00c3 \u00d0\u00bd\u00d5\u00e2\u00cc, " + "\n" + "\t\t\t " + "\u00e1\u00e2\u00cd\u00ed \u00d1\u00e7\u00c1\u00cc\u00eb \u00d0\u00e3k\u00c8 \u00de\u00e2\u00cc-3");
        mList.add("\u00d1\u00e2\u00ef\u00bd\u00e7 \u00bb\u00d3 \u2019\u00eb\u00c5\u00e4 \u00c8\u00d5 \u00cd\u00e2\u00d6," + "\n" + "\t\t\t " + "\u00d1\u00e7\u00c1 \u00a1\u00e7\u00e3\u00ca\u00d2\u00e2\u00d1\u00e2\u00ef \u00bb\u00d3\u2019\u00eb \u00d5\u00e2\u00d6-4");
        mList.add("\u00d6\u00d3\u00c1\u00e7 \u00e3\u00bb\u00cc\u00e2\u00d3\u00eb \u00d6\u00e7\u00ef\u00ca\u00d3 \u00bd\u00e2\u00d1, " + "\n" + "\t\t\t " + "\u00e3\u00cc\u00d1\u00f4\u00db \u00c0\u00eb \u00c0\u00cd\u00ec\u00d2\u00e2 \u00cb\u00e2\u00d1-5");
        mList.add("\u00d6\u00e2\u00d1 \u00d5\u00eb\u00ca\u00e4 \u00c0\u00eb \u00e3\u00d5\u00cd\u00fd \u00c8\u00d1\u00e2\u00d1," + "\n" + "\t\t\t " + "\u00c1nm\u00d2\u00e2 t\u00d2\u00e2\u00ef \u00d9\u00e4\u2018 \u00be\u00ccS\u00d2\u00e2\u00d1-6");
        mList.add("\u00c0\u00cd\u00ec\u00d2\u00e2\u00d1\u00e2\u00ef \u00c1n\u00d1 \u00cb\u00d3\u00e4 \u00cb\u00d1\u00f4," + "\n" + "\t\t\t " + "\u00d0\u00e3k\u00c8 \u00bb\u00e7\u00db \u00cd\u00e2\u00d5\u00cc \u00bb\u00d3\u00e4-7");
        mList.add("\u00e1\u00e2\u00c4 \u00d5\u00d8\u00eb\u00f4 \u00e9\u00cd\u00d5\u00e4\u00c8 \u00cb\u00d3\u00e4," + "\n" + "\t\t\t " + "\u00e1\u00bd\u00e4\u00d2\u00e2\u00d3 \u00d5\u00d8\u00eb\u00f4 \u00d5\u00cc \u00e3\u00d5\u00bf\u00d3\u00e4-8");
        mList.add("\u00d4\u00ed\u00c1 \u00cd\u00e7\u00d3 \u00d5\u00d6\u00e4\u00d2\u00e2 \u00c1\u00e5 \u00e1\u00e2\u00cd," + "\n" + "\t\t\t " + "\u00da\u00d3\u00d5\u00e2 \u00d0k\u00c8\u00ed\u00cc\u00ed \u00d6\u00ef\u00c8\u00e2\u00cd-9");
        mList.add("\u00ca\u00e4\u00dc\u00e2 \u00ca\u00e4\u00cb\u00e4 \u00d3\u00e2\u00d1\u00e2\u00cc\u00ef\u00ca, " + "\n" + "\t\t\t " + "\u00d7\u00e7\u00d0 \u00cc\u00e2\u00d1 \u00ca\u00e5 \u00d6\u00da\u2019\u00cc\u00ef\u00ca-10");
        mList.add("\u00bd\u00c6\u00cd\u00e7\u00d3 \u00e1\u00e2\u00d5\u00e4 \u00d5\u00d6\u00e4\u00d2\u00e2 \u00cc\u00e2\u00c9," + "\n" + "\t\t\t " + "\u00e9^\u00e2\u00d1 \u00cc\u00f6\u00cd\u00cc\u00ed \u00c2\u00e2l\u00d2\u00ed \u00da\u00e2\u00c9-11");
        mList.add("\u00cc\u00e4\u00c1\u00c1\u00cc\u00cc\u00e2 \u00c0\u00ed \u00cd\u00fd\u00e2\u00c7\u2018\u00d5\u00cc," + "\n" + "\t\t\t " + "\u00c8\u00d5 \u00bf\u00d3\u00c7\u00eb \u00bd\u00c6\u00cd\u00e7\u00d3 \u00cd\u00e2\u00d5\u00cc-12");
        mList.add("\u00e1\u00cc\u00eb\u00bb \u00d2\u00de\u00ed \u00e1\u00e2\u00cd\u00eb \u00bb\u00d2\u00e2\u00f4," + "\n" + "\t\t\t " + "\u00d0k\u00c8\u00c1\u00cc\u00ed\u00cc\u00e2 \u00d6\u00ef\u00bb\u00c3 \u00da\u00d2\u00e2\u00f4-13");
        mList.add("\u00e3\u00d7\u00dc\u00e2\u00cd\u00dd\u00e4 \u00d6\u00caz\u00bd\u00fd\u00ef\u00c9 \u00bb\u00d2\u00e2\u00f4," + "\n" + "\t\t\t " + "\u00d5\u00bf\u00cc\u00e2\u00d1\u00f6\u00c8\u00c9\u00e4 \u00d6\u00ef\u00d7\u00d2 \u00da\u00d2\u00e2\u00f4-14");
        mList.add("s\u00d5\u00e2\u00e3\u00d1\u00cc\u00e2\u00d3\u00e2\u00d2\u00c7 \u00cd\u00fd\u00bd\u00c3\u00d2\u00e2 \u00e1\u00e2\u00cd," + "\n" + "\t\t\t " + "\u00bb\u00d3\u00d5\u00e2 \u00d7\u00e2\u00ef\u00c8 \u00e3\u00dd\u00e3\u00d5\u00cb\u00e4 \u00c8\u00e2\u00cd-15");
        mList.add("\u00d9\u00e4 \u00be\u00ccS\u00d2\u00e2\u00d1 \u00c8\u00d1\u00e2#\u00ef \u00cc\u00e2\u00d1," + "\n" + "\t\t\t " + "\u00d6\u00da\u2019\u00cc\u00ef\u00ca\u2018 \u00cd\u00e7\u00d3\u00c7 \u00bb\u00e2\u00d1-16");
        mList.add("\u00c1\u00eb \u00d1\u00e7\u00bc\u00eb \u00d6\u00da\u2019\u00cc\u00ef\u00ca \u00bd\u00e2\u00d2," + "\n" + "\t\t\t " + "\u00c8\u00eb\u00cc\u00e2 \u00ca\u00e7\u00f0\u00bc\u00ed \u00ca\u00e8\u00d3 \u00cd\u00d4\u00e2\u00d2-17");
        mList.add("\u00cc\u00e2\u00d3\u00e2\u00d2\u00c7 \u00d1\u00e7\u00e3\u00cc \u00d7\u00e7\u00d0 \u00cc\u00e2\u00d1," + "\n" + "\t\t\t " + "\u00d0k\u00c8\u00c1\u00cc\u00ed\u00cc\u00e4 \u00cd\u00e8\u00d3\u00eb \u00da\u00e2\u00d1-18");
        mList.add("\u00da\u00e3\u00d3\u00bb\u00f6w\u00c7 \u00a1\u00e7\u00e3\u00ca\u00d2\u00e2\u00d1\u00e2\u00ef \u00cb\u00d3\u00eb," + "\n" + "\t\t\t " + "\u00c8\u00eb\u00cc\u00e2 \u00d1\u00cc\u00ed\u00d3\u00c9 \u00cd\u00e8\u00d3\u00c7 \u00bb\u00d3\u00eb-19");
        mList.add("\u00e3\u00cc\u00d4\u00bb\u00ef\u00c4 \u00cf\u00fd\u00a2\u00bf\u00e2\u00d3\u00e4 \u00cc\u00e2\u00d1," + "\n" + "\t\t\t " + "\u00c1\u00cd\u00d5\u00e2\u00c9\u00e4 \u00e1\u00ef\u00c8\u00d3 \u00e1\u00e2\u00d3\u00e2\u00d1-20");
        mList.add("\u00d9\u00e4\u2018 \u00d9\u00e4\u2018 \u00cc\u00e2\u00d1 \u00e9c\u00bf\u00e2\u00d3," + "\n" + "\t\t\t " + "\u00d6\u00d3\u00c1\u00e7\u00ca\u00e2\u00d6 \u00bb\u00d3\u00d7\u00eb \u00d0\u00d5 \u00cd\u00e2\u00d3-21");
        mList.add("\u00d3\u00e2\u00d1\u00bb\u00f6w\u00c7 \u00bf\u00ed\u00d5\u00e4\u00d6 \u00e1\u00d5\u00c8\u00e2\u00d3," + "\n" + "\t\t\t " + "\u00c8\u00eb\u00cc\u00eb \u00da\u00c7\u00e4\u00d2\u00e2 \u00e1\u00d6\u00e7\u00d3 \u00e1\u00cd\u00e2\u00d3-22");
        mList.add("\u00cb\u00d1\u00f4 \u00e1\u00eb\u00bb\u00e2\u00ef\u00e3\u00c8\u00bb s\u00c9\u00e2\u00cd\u00cc \u00bb\u00e2\u00c1," + "\n" + "\t\t\t " + "\u00e1\u00d5\u00cc\u00e4 \u00e9\u00cd\u00d3 \u00cd\u00fd\u00bd\u00c3\u00d2\u00e2 \u00e1\u00e2\u00c1-23");
        mList.add("\u00e1\u00cc\u00ef\u00c8 \u00cd\u00d3\u00bf\u00e2 \u00e1\u00e2p\u00d2\u00e2 \u00c8\u00d1\u00eb," + "\n" + "\t\t\t " + "\u00d0k\u00c8 \u00d0\u00eb# \u00c9\u00d2\u00e2 \u00e3\u00d5\u00bb\u00c3 \u00d6\u00d1\u00eb-24");
        mList.add("\u00d3\u00ec\u00d5\u00c8\u00bd\u00e4\u00d3\u00e4 \u00ca^\u00e2\u00e2\u00dd\u00eb\u00d2 \u00cb\u00e2\u00d1," + "\n" + "\t\t\t " + "\u00ca^\u00e2\u00bf\u00d3\u00c7 \u00cd\u00d3 \u00d9\u00e4 \u00be\u00ccS\u00d2\u00e2\u00d1-25");
        mList.add("\u00e9\u00d0\u00e2 \u00ca^\u00e2 #\u00cd\u00eb \u00c9\u00e5 \u00e1\u00e2\u00cd," + "\n" + "\t\t\t " + "\u00cd\u00e7\u2019\u00d3\u00e4 \u00bb\u00d3\u00e4\u00d2\u00ed \u00e3\u00ccw\u00cd\u00e2\u00cd-26");
        mList.add("\u00cc\u00d3\u00d6\u00ec\u00d2\u00e2\u00cc\u00eb \u00bf\u00ed\u00d3\u00eb \u00c1\u00e5," + "\n" + "\t\t\t " + "\u00d3\u00e2\u00d6 \u00d1\u00ef\u00c5\u00db\u00cc\u00eb \u00ca\u00d7\u00f4\u00cc \u00ca\u00e5-27");
        mList.add("\u00da\u00e2\u00c3\u00bb\u00eb\u0153\u00d3 \u2018\u00d3\u00c7\u00bd\u00c6 \u00cb\u00e2\u00d1," + "\n" + "\t\t\t " + "\u00e3\u00d7\u00d5 \u00d6\u00eb\u00d5\u00bb\u00cc\u00eb \u00ca\u00e4\u00cb\u00e2 \u00ca\u00e2\u00d1-28");
        mList.add("\u00d3\u00e2\u00d5\u00c7 \u00bb\u00ef\u00d6 \u00e1\u00d6\u00e7\u00d3 \u00c8\u00d1\u00e2\u00d1," + "\n" + "\t\t\t " + "\u00bb\u00e2\u00d1 \u00ae\u00ed\u00cb \u00d4\u00ed\u00d0\u00cc\u00e2 \u00bd\u00e7\u00d4\u00e2\u00d1-29");
        mList.add("\u00e1\u00eb \u00bb\u00e2\u00d1 \u00ae\u00ed\u00cb\u00cc\u00eb \u2018t\u00d2\u00e2 \u00c8\u00d1\u00eb," + "\n" + "\t\t\t " + "\u00bb\u00d2\u00e2\u00f4 \u00cd\u00d3\u00d1\u00da\u00ef\u00d6 \u00d6\u00ee\u00cc\u00eb \u00bd\u00d1\u00eb-30");
        mList.add("\u00bf\u00ed\u00d5\u00e4\u00d6 \u00e1\u00d5\u00c8\u00e2\u00d3\u00ed\u00cc\u00e2 #\u00cd," + "\n" + "\t\t\t " + "\u00bf\u00ed\u00d5\u00e4\u00d6 \u00c8\u00e4\u00c9\u00f5\u00bb\u00d3 \u00d6\u00e7\u00bc #\u00cd-31");
        mList.add("\u00bf\u00ed\u00d5\u00e4\u00d6 \u00cd\u00ec\u00bd\u00ef\u00cf\u00d3 #\u00cd S\u00d2\u00e2\u00d1," + "\n" + "\t\t\t " + "\u00c8\u00d1\u00eb \u00ca\u00e4\u00cb\u00e2 \u00ca\u00d7\u00f4\u00cc \u00d6\u00e7\u00bc \u00cb\u00e2\u00d1-32");
        mList.add("\u00bb\u00e2\u00c4\u00e4 \u00bb\u00ed\u00db\u00e4 \u00cd\u00d3\u00cb\u00cc \u00da\u00d3\u00eb," + "\n" + "\t\t\t " + "\u00cb\u00e2\u00c5\u00cd\u00e2\u00c5\u00e7\u00cc\u00e2 \u00cb\u00ef\u00cb\u00e2 \u00bb\u00d3\u00eb-33");
        mList.add("\u00e1\u00ce\u00e4\u00c7 \u00ca\u00e2# \u00d1\u00e7\u00bc\u00c9\u00e4 \u00c1\u00d1\u00eb," + "\n" + "\t\t\t " + "\u00c8\u00eb\u00cc\u00eb \u00d1\u00e2\u00db\u00e2 \u00e1\u00e2\u00cd\u00e4 \u00c8\u00d1\u00eb-34");
        mList.add("\u00d1\u00da\u00e2 \u00bf\u00d3\u00ed\u00c8\u00d3\u00cc\u00e4 \u00d1\u00ed\u00c2\u00e2\u00d3," + "\n" + "\t\t\t " + "\u00bf\u00ed\u00d3 \u00bf\u00ed\u00d3 \u00c8\u00c7\u00ed \u00d6\u00d3\u00ca\u00e2\u00d3-35");
        mList.add("\u2019\u00eb\u00cf\u00cc \u00cd\u00bd\u00e4\u00cc\u00e4 \u00d5\u00e2\u00bd\u00eb \u00da\u00e2\u00ef\u00bb," + "\n" + "\t\t\t " + "\u00c8\u00eb\u00cc\u00eb \u00d7\u00d3\u00c7 \u00d4\u00e5 \u00bb\u00d3\u00e4\u00d2\u00ed \u00cd\u00e2\u00bb-36");
        mList.add("\u00cd\u00e2\u00cd\u00e4 \u00c1\u00eb \u00bb\u00d3\u00c8\u00e2 \u00cd\u00ef\u00bf \u00cd\u00e2\u00cd," + "\n" + "\t\t\t " + "\u00c8\u00eb\u00cc\u00eb \u00c8\u00ed \u00bb\u00e4\u00cb\u00e2 \u00e3\u00ccw\u00cd\u00e2\u00cd-37");
        mList.add("\u00ca\u00d7\u00f4\u00cc \u00ca\u00e5 \u00c1\u00cd\u00e2v\u00d2\u00e2 \u2019\u00cd," + "\n" + "\t\t\t " + "\u00e1\u00d5\u00c8\u00e2\u00d3\u00cc\u00e2 \u00e1\u00d5\u00c8\u00e2\u00d3\u00e4 \u00e1\u00e2\u00cd-38");
        mList.add("\u00cb\u00d1\u00f4 \u00de\u00e2\u00cc \u00d0\u00e3k\u00c8 \u00d5\u00ec\u00d3\u00e2\u00bd," + "\n" + "\t\t\t " + "\u00e9\u00cd\u2019v\u00d2\u00ed \u00c8\u00eb\u00cc\u00ed \u00e1\u00cc\u00e7\u00d3\u00e2\u00bd-39");
        mList.add("\u2018\u00d5 \u00d1\u00e2\u00d2\u00e2 \u00e5\u0153\u00d3\u00cc\u00e2 #\u00cd," + "\n" + "\t\t\t " + "\u00cf\u00fd\u00a2 \u00e1\u00cc\u00eb \u00cd\u00d3\u00cf\u00fd\u00a2 s\u00d5#\u00cd-40");
        mList.add("\u00c8\u00eb\u00cc\u00e7 \u00ca\u00e4\u00cb\u00e7\u00ef \u00de\u00e2\u00cc \u00e1\u00cc\u00e7\u00cd," + "\n" + "\t\t\t " + "\u00e1\u00eb\u00bb\u00e2\u00ef\u00e3\u00c8\u00bb \u00cb\u00d1\u00eb\u00f4 \u00d6\u00e7\u00bc #\u00cd-41");
        mList.add("\u00e1\u00e2t\u00d1 s\u00d5#\u00cd \u00e1\u00cc\u00e7\u00d0\u00d5 \u00de\u00e2\u00cc," + "\n" + "\t\t\t " + "\u00d0\u00d4\u00e7 \u00bb\u00d3\u00e4 \u00ca\u00e4\u00cb\u00e7\u00ef \u00d0\u00bd\u00d5\u00e2\u00cc-42");
        mList.add("\u00e3\u00d5w\u00c7\u00e7 \u00e3\u00d7\u00d5 \u00cf\u00fd\u00a2\u00e2\u00e3\u00ca\u00bb \u00ca\u00eb\u00d5," + "\n" + "\t\t\t " + "\u00cd\u00e7#\u00d8\u00ed^\u00e2\u00d1\u00cc\u00e4 \u00bb\u00d3\u00c8\u00e2 \u00d6\u00eb\u00d5-43");
        mList.add("\u00e1\u00d1\u00eb \u00d6t\u00d6\u00ef\u00bd\u00e4 \u00c8\u00d1\u00e2\u00d3\u00e2 \u00cf\u00e2\u00db," + "\n" + "\t\t\t " + "\u00d6\u00ca\u00e2 \u00e1\u00d1\u00e2\u00d3\u00e4 \u00d4\u00ed \u00d6\u00ef\u00d0\u00e2\u00db-44");
        mList.add("\u00d6t\u00d6\u00ef\u00bd \u00d1\u00ef\u00c5\u00db \u00d1\u00e2\u00bd\u00eb \u00ce\u00d3\u00e4," + "\n" + "\t\t\t " + "\u00c8\u00d5 \u00bf\u00d3\u00c7\u00ed\u00d1\u00e2\u00ef \u00d3\u00e2\u00bc\u00ed \u00da\u00e3\u00d3-45");
        mList.add("\u00e1l\u00cd \u00d1\u00e3\u00c8\u00c9\u00e4 \u00bb# \u00d6t\u00d5\u00cc," + "\n" + "\t\t\t " + "s\u00d5\u00e4\u00bb\u00e2\u00d3\u00e4 \u00d6\u00e7\u00bc \u00ca\u00ed \u00d0\u00bd\u00d5\u00e2\u00cc-46");
        mList.add("\u00c0\u00ebl\u00d4\u00e4 \u00e1\u00d3\u00c1 \u00c8\u00d1\u00e2\u00d3\u00e4 \u00cd\u00e2\u00d6," + "\n" + "\t\t\t " + "\u00e1\u00dc\u00d3 \u00cb\u00e2\u00d1\u00eb \u00ca\u00eb\u2019\u00eb \u00d5\u00e2\u00d6-47");
        mList.add("\u00d1\u00e2\u00bd\u00e7\u00ef \u00c0\u00e7\u00ef \u00bb\u00d3 \u2019\u00eb\u00c5\u00e4 \u00bc\u00e2\u00d6," + "\n" + "\t\t\t " + "\u00d5\u00bf\u00cc \u00ca\u00e4\u00d2\u00ed \u00d1\u00e7\u00c1 [\u00ca\u00d2\u00eb \u00d5\u00e2\u00d6-48");
        mList.add("\u00ca\u00e2\u00d6 \u2019\u00c7\u00e4\u00cc\u00eb \u00cd\u00e7\u00d3\u00ed \u00da\u00e2\u00d1," + "\n" + "\t\t\t " + "\u00cc\u00bc\u00e3\u00d7\u00bc \u00d1\u00e8\u00fc\u00c8 \u00d9\u00e4 \u00be\u00ccS\u00d2\u00e2\u00d1-49");
        mList.add("\u00d1\u00e2\u00bd \u00c8\u00e4\u00c9 \u00d1\u00e2\u00cb\u00d5\u00e2\u00cc\u00ca," + "\n" + "\t\t\t " + "\u00d7\u00d3\u00c7 \u00c8\u00d1\u00e2# \u00d6\u00da\u2019\u00cc\u00ca-50");
        mList.add("\u00d9\u00e4\u2018 \u00cf\u00e2\u00d5\u00cc\u00e4 \u00c1\u00eb \u00bb\u00ed\u00e5 \u00bd\u00e2\u00d2," + "\n" + "\t\t\t " + "\u00d6\u00da\u2019\u00cc\u00ef\u00ca\u2018 \u00bb\u00d3\u00d7\u00eb \u00d6\u00da\u00e2\u00d2-51");
        mList.add("\u00e1\u00ef\u00c8\u00d3\u00d1\u00e2\u00ef \u00c0\u00e2\u00d2\u00ed \u00e1\u00e2\u00cc\u00ef\u00ca," + "\n" + "\t\t\t " + "\u00cf\u00ed\u00d4\u00ed \u00d6\u00da\u00e7 \u00c1\u00cc \u00d6\u00da\u2019\u00cc\u00ef\u00ca-52");
        // The adapter is attached after the last entry is added, so the first layout already shows
        // every entry. Changing mList later would need notifyDataSetChanged to show up.
        lv.setAdapter(new CustomAdapter(this, mList));

        ((ImageView) findViewById(R.id.l_footer_img_facebook)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each footer link builds an ACTION_VIEW intent from the URL string GobalData
                // returns for this context. The intent opens in whichever app handles that URI.
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getFacebookPageURL(aShreejiBavni.this)));
                startActivity(intent);
            }
        });

        ((ImageView) findViewById(R.id.l_footer_img_instagram)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getInstagramPageURL(aShreejiBavni.this)));
                startActivity(intent);
            }
        });

        ((ImageView) findViewById(R.id.l_footer_img_google)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(globaldata.getGooglePlusURL(aShreejiBavni.this)));
                startActivity(intent);
            }
        });

        // The sound button toggles between two states stored in GobalData: 1 means playing and 0
        // means stopped.
        imgSoundOn = (ImageView) findViewById(R.id.l_footer_img_soundon);
        imgSoundOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored until onServiceConnected has run, so the placeholder
                // SoundService is never called. A tap right after the screen opens can therefore
                // do nothing.
                if (!isBound) return;  // not connected to the sound service yet
                // Example: if the status is 1, the tap stops the player, stores 0 and shows the
                // soundoff icon. The next tap finds 0, starts the player, stores 1 and shows
                // soundon. Any status other than 0 or 1 matches neither branch, so the tap does
                // nothing.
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

        // Sets the icon to match the stored status, so a screen opened after sound was switched
        // off elsewhere shows soundoff. For any other value the layout's default image stays.
        if (globaldata.getSoundStatus() == 1) {
            imgSoundOn.setImageResource(R.drawable.soundon);
        } else if (globaldata.getSoundStatus() == 0) {
            imgSoundOn.setImageResource(R.drawable.soundoff);
        }
    }

    /**
     * Undoes the bindService from onCreate. Without it, the activity would keep its connection
     * after being destroyed, and Android logs the connection as leaked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService does not call onServiceDisconnected, so isBound keeps its last value. The
        // activity is being destroyed at this point.
        unbindService(myConnection);
    }

    /**
     * Being static, the adapter holds no hidden reference to the activity. It gets everything it
     * needs through the constructor.
     */
    static class CustomAdapter extends BaseAdapter {
        Context context;
        /**
         * This is the activity's mList itself, so getCount and getView always read the current
         * contents of that list.
         */
        List<String> result;
        /**
         * Each adapter keeps the inflater of its own activity.
         */
        private LayoutInflater inflater = null;

        /**
         * Takes the inflater from the activity's context, so inflated rows use the activity's
         * theme.
         */
        public CustomAdapter(aShreejiBavni mainActivity, List<String> swasthName) {
            result = swasthName;
            context = mainActivity;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count follows the list size. With the 52 entries added in onCreate, the list
            // shows 52 rows.
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the entry text. Code that calls getItem gets an
            // Integer and must index result to get the string.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id. That holds because the list is never reordered
            // or changed after the adapter is set.
            return position;
        }

        /**
         * Builds a new row on every call and does not reuse convertView. The Holder is filled but
         * not attached to the row, so it only groups the two TextViews inside this call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            View rowView;
            // With a null parent, the root layout params from the row XML are not applied, and the
            // ListView gives the row default params.
            rowView = inflater.inflate(R.layout.l_janmangal_list_row, null);
            holder.txtNo = (TextView) rowView.findViewById(R.id.a_JanmangalList_txtNo);
            holder.txtTitle = (TextView) rowView.findViewById(R.id.a_JanmangalList_txtTitle);
            // Loads the font asset on every row, so the number and text use the same typeface as
            // the header.
            Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/ghead1.ttf");
            holder.txtNo.setTypeface(type);
            holder.txtTitle.setTypeface(type);

            // Row numbers start at 1. Position 0 shows 1, and position 51 shows 52, matching the
            // number after the dash in each entry.
            holder.txtNo.setText(Integer.toString(position + 1));
            holder.txtTitle.setText(result.get(position));
            holder.txtTitle.setTextSize(24);
            // Only even positions get the dark blue text color, so rows numbered 1, 3, 5 and so on
            // are colored. Odd positions keep the layout's default color, which works only because
            // rows are never reused.
            if (position % 2 == 0)
                holder.txtTitle.setTextColor(Color.parseColor("#1a4876"));
            return rowView;
        }

        /**
         * A plain holder for the number and title views of a single row. It is an inner class, so
         * each instance is tied to the adapter that created it.
         */
        public class Holder {
            TextView txtNo, txtTitle;
        }
    }
}
