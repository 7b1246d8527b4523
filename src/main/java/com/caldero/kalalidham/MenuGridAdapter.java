/*
 * Builds aMain's menu grid from two parallel arrays and turns a tap on a cell into a started
 * screen. getView inflates a cell, fills its text and image from the same index, and gives it a
 * click listener that passes that index to openMenu. openMenu maps indexes 0 to 8 to fixed
 * activities and sends any other index to the Facebook page address held by GobalData.
 */
package com.caldero.kalalidham;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * aMain's menu grid: cell i shows image i and name i, and a tap opens that entry's screen.
 */
public class MenuGridAdapter extends BaseAdapter {

    /**
     * Starts screens and reaches the application object, which must be a GobalData for the default
     * branch's cast to succeed.
     */
    Context context;
    String[] result;
    int[] imageId;
    private LayoutInflater inflater = null;

    public MenuGridAdapter(Context context, String[] menuNameList, int[] menuImageList) {
        this.context = context;
        result = menuNameList;
        imageId = menuImageList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The name array alone sets the count, so the image array must be at least as long or
        // getView throws ArrayIndexOutOfBoundsException.
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = inflater.inflate(R.layout.l_menu_grid_cell, null);
        ((TextView) rowView.findViewById(R.id.l_menu_grid_cell_txt)).setText(result[position]);
        ((ImageView) rowView.findViewById(R.id.l_menu_grid_cell_img)).setImageResource(imageId[position]);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu(position);
            }
        });
        return rowView;
    }

    // Positions follow aMain.menuNameList.
    void openMenu(int position) {
        Intent intent;
        switch (position) {
            case 0: intent = new Intent(context, aVedioDarshan2.class); break;
            case 1: intent = new Intent(context, aDisplayDarshan.class); break;
            // Only this entry passes extras, which aBook needs: the asset name, and this cell's
            // own name as the header.
            case 2:
                intent = new Intent(context, aBook.class);
                intent.putExtra("filename", "kalalimahima");
                intent.putExtra("title", result[position]);
                break;
            case 3: intent = new Intent(context, aNiyamList.class); break;
            case 4: intent = new Intent(context, aUtsavList.class); break;
            case 5: intent = new Intent(context, aGalary.class); break;
            case 6: intent = new Intent(context, aDarshanTiming.class); break;
            case 7: intent = new Intent(context, aContactus.class); break;
            case 8: intent = new Intent(context, aLiveDarshan_Youtube.class); break;
            // Index 9 and up, or a negative index, opens the page in whatever app handles
            // ACTION_VIEW.
            default:
                GobalData globaldata = (GobalData) context.getApplicationContext();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(globaldata.getFacebookPageURL(context)));
        }
        context.startActivity(intent);
    }
}
