/*
 * Lists four mantra titles and opens the chosen one in aBook. onCreate fills mList, hands it to
 * CustomAdapter, then attaches ListClickHandler, which maps each row position to a fixed file name
 * and title sent as Intent extras. The adapter reads mList by reference, so entries must be added
 * before the list is shown, or the adapter must be told of the change.
 */
package com.caldero.kalalidham;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class aMantraList extends AppCompatActivity {

    Context context;
    /**
     * Row titles in display order; ListClickHandler relies on this order by position.
     */
    List<String> mList = new ArrayList<String>();
    ListView lv;

    static class CustomAdapter extends BaseAdapter {

        List<String> result;
        Context context;
        /**
         * Each adapter keeps the inflater of its own activity.
         */
        private LayoutInflater inflater=null;

        /**
         * Keeps the given list itself, not a copy, and takes the inflater from the activity passed
         * in.
         */
        public CustomAdapter(aMantraList mainActivity, List<String> result) {
            super();

            this.result = result;
            context=mainActivity;
            inflater = ( LayoutInflater )context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }
        @Override
        public int getCount() {
            return result.size();
        }

        /**
         * Returns the position boxed as an Integer, not the title; callers wanting the text must
         * read result.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder
        {
            TextView txtNo, txtTitle;

        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused; only the title
            // view is filled.
            final Holder holder = new Holder();

            View rowView;
            rowView = inflater.inflate(R.layout.l_mantra_listroww, null);
            holder.txtTitle = (TextView) rowView.findViewById(R.id.a_MantraList_Row_txtTitle);
            holder.txtTitle.setText(result.get(position) );

            return rowView;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.l_mantra_list);

        ImageView imgRefresh = (ImageView) findViewById(R.id.img_refresh);
        imgRefresh.setVisibility(View.INVISIBLE);

        context=this;


        // The order here fixes positions 0 to 3, which ListClickHandler maps to files.
        mList.add("ઉત્થાપન મંત્ર");
        mList.add("આહવાન મંત્ર");
        mList.add("ક્ષમાપન મંત્ર");
        mList.add("વિશ્રર્જન મંત્ર ");




        TextView title = (TextView) findViewById(R.id.Header_Title);
        title.setText("નિત્ય નિયમ");



        lv=(ListView) findViewById(R.id.a_MantraList_Lst);


        // The activity is passed so the adapter can get its LayoutInflater.
        lv.setAdapter(new CustomAdapter(this,mList));

        lv.setOnItemClickListener(new ListClickHandler());


    }

    /**
     * Positions outside 0 to 3 match no branch and open nothing.
     */
    public class ListClickHandler implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // Each position opens the mantra its row shows.
            if (position==0){
                Intent intent = new Intent(aMantraList.this, aBook.class);
                // The filename and title extras are the only data this screen sends to aBook.
                intent.putExtra("filename","utthapanmantra");
                intent.putExtra("title","ઉત્થાપન મંત્ર");
                startActivity(intent);
            }
            if (position==1){
                Intent intent = new Intent(aMantraList.this, aBook.class);
                intent.putExtra("filename","aahvanmantra");
                intent.putExtra("title","આહવાન મંત્ર");
                startActivity(intent);
            }
            if (position==2){
                Intent intent=new Intent(aMantraList.this,aBook.class);
                intent.putExtra("filename","kshamapanmantra");
                intent.putExtra("title","ક્ષમાપન મંત્ર");
                startActivity(intent);
            }
            if (position==3){
                Intent intent=new Intent(aMantraList.this,aBook.class);
                intent.putExtra("filename","visarjanmantra");
                intent.putExtra("title","વિશ્રર્જન મંત્ર");
                startActivity(intent);
            }


        }
    }
}
