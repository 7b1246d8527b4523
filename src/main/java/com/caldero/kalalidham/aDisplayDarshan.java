/*
 * Shows the day's images in one view, and lets the user step through them with wrap-around
 * Next/Prev buttons. onCreate builds the date strings and the cache path, wires the buttons and
 * then starts LoadImage. On a background thread, LoadImage walks indices 1 to totalDownloads. Each
 * index that has no non-empty cached file is fetched by downloadFileFromURL, which writes the raw
 * bytes and then has saveUpdatedImage re-encode them as a PNG with a date caption. The buttons and
 * onPostExecute all share curImgNo, formattedDate and ImageFullPathLocal, and they always decode
 * the image from disk rather than from the in-memory list.
 */
package com.caldero.kalalidham;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows the day's darshan images. Each image is cached in the app cache directory as
 * "<ddMMyy>-<n>.caldero", with n from 1 to totalDownloads, and Next/Prev cycle through them.
 */
public class aDisplayDarshan extends AppCompatActivity {

    Button btnNext;
    Button btnPrev;
    Context context;
    ImageView img;

    /**
     * The "ddMMyy" form of today's date. It prefixes every cached file name and also ends the
     * download URL, so the two always refer to the same day.
     */
    String formattedDate;
    /**
     * The "dd-MM-yyyy" form of the same date, which is drawn into the caption on each saved image.
     */
    String txtPrintDate;
    Button load_img;
    ImageSwitcher sw;
    Bitmap bitmap;
    Bitmap bitmap1;
    Bitmap bitmap2;
    /**
     * The 1-based number of the image on screen. The button handlers keep it within
     * 1..totalDownloads.
     */
    int curImgNo=1;
    /**
     * Filled with the decoded images in doInBackground. The display code reads files instead of
     * this list.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    ProgressDialog pDialog;
    /**
     * The number of images per day. It is both the bound of the download loop and the point where
     * Next and Prev wrap.
     */
    int totalDownloads=2;
    String ImageFullPathLocal;
    boolean isDownloadRequired = true;

    ProgressDialog barProgressDialog;
    Handler updateBarHandler;
    int imgH, imgW;
    /**
     * Rewritten for every chunk by the download loop on the background thread, as "Download :
     * received/length".
     */
    String progressMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_display_darshan);

        ImageView mImageView = (ImageView) findViewById(R.id.img_refresh);
        mImageView.setVisibility(View.INVISIBLE);

        TextView txtHeader = (TextView) findViewById(R.id.Header_Title);
        txtHeader.setText("ડેઈલી દર્શન");


        ImageFullPathLocal = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+this.getApplicationContext().getPackageName();
        // Every file path built below uses this value, the app's private cache directory.
        ImageFullPathLocal = this.getCacheDir().toString();
        Log.e("CalderoMandirP",this.getCacheDir().toString());


        btnNext = (Button) findViewById(R.id.l_display_darshan_BtnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increment, then wrap. With totalDownloads 2, a press on image 2 gives 3, which
                // fails the test and resets to 1. If the file can't be decoded, decodeFile returns
                // null and the view is cleared.
                curImgNo++;
                if (curImgNo <= totalDownloads) {
                    img.setImageBitmap(BitmapFactory.decodeFile(ImageFullPathLocal+"/"+formattedDate+"-"+curImgNo+".caldero"));
                    Animation aniSlide = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein);
                    img.startAnimation(aniSlide);
                } else{
                    curImgNo=1;
                    img.setImageBitmap(BitmapFactory.decodeFile(ImageFullPathLocal+"/"+formattedDate+"-"+curImgNo+".caldero"));
                    Animation aniSlide = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein);
                    img.startAnimation(aniSlide);
                }
            }
        });
        btnPrev = (Button) findViewById(R.id.l_display_darshan_BtnPrev);
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With totalDownloads 2, a press on image 1 gives 0, which wraps to 2.
                curImgNo--;
                if (curImgNo >= 1) {
                    img.setImageBitmap(BitmapFactory.decodeFile(ImageFullPathLocal+"/"+formattedDate+"-"+curImgNo+".caldero"));
                    Animation aniSlide = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein);
                    img.startAnimation(aniSlide);
                } else {
                    curImgNo = totalDownloads;
                    img.setImageBitmap(BitmapFactory.decodeFile(ImageFullPathLocal+"/"+formattedDate+"-"+curImgNo+".caldero"));
                    Animation aniSlide = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein);
                    img.startAnimation(aniSlide);
                }
            }
        });
        // The listeners only read img when clicked, so looking it up after wiring them still
        // works.
        img = (ImageView) findViewById(R.id.l_display_darshan_img);
        imgH = img.getHeight();
        imgW = img.getWidth();

        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("ddMMyy");
        formattedDate = df.format(c.getTime());

        SimpleDateFormat dfp = new SimpleDateFormat("dd-MM-yyyy");
        txtPrintDate = dfp.format(c.getTime());

        File dir = new File(ImageFullPathLocal);
        // Creates the cache directory if it is absent, before any download writes into it.
        if (!dir.exists() ) {
            dir.mkdirs();
            isDownloadRequired = true;
        }

        // This must stay last, because the task reads formattedDate, txtPrintDate and
        // ImageFullPathLocal, which are all set above.
        new LoadImage().execute("");


    } // Create ends here


    // Downloads the file to localPath, then stamps the caption onto it
    private void downloadFileFromURL(String URLPath,String localPath) {

        try {

            URL url = new URL(URLPath);

            // This connection is only used to read the content length for the progress text.
            // getContentLength gives -1 when the server sends no length. The data itself comes
            // from a second stream opened below.
            URLConnection connection = url.openConnection();
            connection.connect();

            int fileLength = connection.getContentLength();
            Log.e("CalderoMandir 1 ", "file size..." + fileLength);

            InputStream input = new BufferedInputStream(url.openStream(), 8192);

            Log.e("CalderoMandir 2", "Open file..." + localPath);
            OutputStream output = new FileOutputStream(localPath);

            Log.e("CalderoMandir 3", "Open file...Done");
            // Copies in chunks of up to 1024 bytes. For a 5000-byte file, progressMsg moves
            // through values such as "Download : 1024/5000" and ends at "5000/5000".
            byte data[] = new byte[1024];

            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                Log.e("CalderoMandir 4", "Getting file..." + count);
                progressMsg = "Download : " + total + "/" + fileLength;
                output.write(data, 0, count);
            }

            // Both streams close before saveUpdatedImage opens the same path again for writing.
            output.flush();
            output.close();
            input.close();

            // Overwrites the raw download with a captioned PNG under the same .caldero name. A
            // decode failure in there propagates to the catch below, which deletes the file.
            saveUpdatedImage(localPath);

        } catch (Exception e) {
            Log.e("Download Error: ", e.getMessage());
            // A broken download leaves no file, so it is not taken for today's cached image.
            new File(localPath).delete();
        }
    }

    /**
     * Captions a cached image in place. A dark band is drawn along the bottom with the date line
     * in yellow. Decoded bitmaps are immutable, so a mutable ARGB_8888 copy is made first to draw
     * on.
     */
    private void saveUpdatedImage(String localPath) {

        BitmapFactory.Options options= new BitmapFactory.Options();
        Bitmap bm = BitmapFactory.decodeFile(localPath,options);
        Bitmap mutableBitmap = Bitmap.createScaledBitmap(bm,bm.getWidth(),bm.getHeight(),true).copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(mutableBitmap);
        Paint myPaint = new Paint();
        myPaint.setColor(Color.YELLOW);
        myPaint.setStrokeWidth(50);
        myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(mutableBitmap, 0, 0, myPaint);
        Paint paint = new Paint();
        paint.setColor(Color.DKGRAY);
        // The band covers the rows from height-20 to height-1. On a 600 px tall image that is rows
        // 580 to 599, and the text baseline at height-5 (595) sits inside it.
        canvas.drawRect(0, mutableBitmap.getHeight()-20, mutableBitmap.getWidth(), mutableBitmap.getHeight()-1, paint);
        canvas.drawText("www.darshan-site.example | "+txtPrintDate, 10, mutableBitmap.getHeight() - 5, myPaint);
        try {
            Log.e("CalderoMandir ", "Saving file at..." + localPath);
            FileOutputStream o = new FileOutputStream(localPath);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            mutableBitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            o.close();
        } catch (Exception e) {
            Log.e("CalderoMandir ", "Downloading Saving error..." + e.getMessage());
        }

    }

    /**
     * A variant that decodes straight from the URL content and captions in red at 40 px with the
     * baseline 20 px above the bottom. It saves a PNG to localPath and keeps the bitmap in
     * bitmaps. Any failure is only logged.
     */
    private void downloadImageFromURL(String URLPath,String localPath) {

        try {

            URL url = new URL(URLPath);
            Log.e("Bitmap Downloading",URLPath);
            Bitmap bm = BitmapFactory.decodeStream((InputStream)url.getContent());
            Bitmap mutableBitmap = bm.copy(Bitmap.Config.ARGB_4444, true);

            Log.e("Bitmap","Downloading done");

            Canvas canvas = new Canvas(mutableBitmap);
            Paint myPaint = new Paint();
            myPaint.setColor(Color.RED);
            myPaint.setStrokeWidth(50);
            myPaint.setTextSize(40);
            myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawBitmap(mutableBitmap, 0, 0, myPaint);
            Paint paint = new Paint();
            paint.setColor(Color.LTGRAY);
            canvas.drawText("www.guru-site.example | "+txtPrintDate, 10, mutableBitmap.getHeight() - 20, myPaint);
            FileOutputStream o = new FileOutputStream(localPath);
            mutableBitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            Log.e("Bitmap","Downloading... Saved");
            bitmaps.add(mutableBitmap);
            o.close();

        } catch (Exception e) {
            Log.e("Bitmap save", e.getMessage());
        }

    }


    /**
     * The String arguments are ignored. The result is always null, and onPostExecute reads from
     * disk instead.
     */
    private class LoadImage extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the loop. curImgNo is still 1 here on the first run.
            pDialog = new ProgressDialog(aDisplayDarshan.this);
            pDialog.setMessage("Loading Image " + curImgNo + "....");
            pDialog.show();
        }

        protected Bitmap doInBackground(String... args) {

            // Image i is fetched from this base followed by "-i.jpg", and stored locally as
            // "date-i.caldero".
            String strURL="http://darshan-site.example/daily/"+formattedDate;
            String imgURL;
            String imgFullPath;
            try {
                for (int i=1; i<=totalDownloads; i++) {

                    // Tracks the loop index while loading, and onPostExecute resets it to 1
                    // afterwards.
                    curImgNo = i;
                    File file = new File(ImageFullPathLocal,formattedDate+"-"+i+".caldero");
                    Log.e("File Path", ImageFullPathLocal+"--"+formattedDate+".caldero");
                    // A file of length zero counts as missing and is downloaded again.
                    if (file.exists() && file.length() > 0){
                        Log.e("Bitmap " + i,"Load from storage");
                        bitmaps.add(BitmapFactory.decodeFile(ImageFullPathLocal+"/"+formattedDate+"-"+i+".caldero"));
                    }else{
                        imgURL = strURL+"-"+i+".jpg";
                        Log.e("Image URL", imgURL);
                        imgFullPath = ImageFullPathLocal+"/"+formattedDate+"-"+i+".caldero";
                        Log.e("CalderoMandir ", "Start downloaing...");

                        // Errors are caught inside the download method, so one failed image does
                        // not stop the later indices.
                        downloadFileFromURL(imgURL,imgFullPath);
                    }

                }
            } catch (Exception e) {
                Log.e("CalderoMandir ", "Downloading error..." + e.getMessage());
                e.printStackTrace();
            }


            if(bitmaps.size()>=1){
                    return null;
            }

            return null;
        }

        /**
         * Copies the latest progress text into the dialog.
         */
        protected void onProgressUpdate(Integer ... progress) {
            pDialog.setMessage(progressMsg);
        }

        /**
         * Runs on the UI thread. It always opens on image 1, and the view stays empty if that file
         * is missing or unreadable.
         */
        protected void onPostExecute(Bitmap image) {
            pDialog.dismiss();
            curImgNo = 1;
            img.setImageBitmap(BitmapFactory.decodeFile(ImageFullPathLocal+"/"+formattedDate+"-1.caldero"));
        }

    }


    /**
     * Scales the current drawable by one factor taken from the display width against both sides. A
     * bitmap of 800x1200 on a 1080 px wide display gives 1.35 and 0.9. The smaller factor, 0.9,
     * wins and yields 720x1080. The drawable must be a BitmapDrawable and the view must sit in a
     * RelativeLayout, or the casts throw.
     */
    private void scaleImage(ImageView view, int boundBoxInDp)
    {

        Display ourDisplay = getWindowManager().getDefaultDisplay();
        int ourDisplayWidth = ourDisplay.getWidth();

        // Get the ImageView's bitmap
        Drawable drawing = view.getDrawable();
        Bitmap bitmap = ((BitmapDrawable)drawing).getBitmap();

        // Get current dimensions
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();


        // Determine how much to scale: the dimension requiring less scaling is
        // closer to the its side. This way the image always stays inside your
        // bounding box AND either x/y axis touches it.
        float scaleWidth = (float) ourDisplayWidth / width;
        float scaleHeight = (float) ourDisplayWidth / height;
        float scaleFactor = (scaleWidth <= scaleHeight)?scaleWidth:scaleHeight ;

        // Create a matrix for the scaling and add the scaling data
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);

        // Create a new bitmap and convert it to a format understood by the ImageView
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        width = scaledBitmap.getWidth(); // re-use
        height = scaledBitmap.getHeight(); // re-use
        BitmapDrawable result = new BitmapDrawable(scaledBitmap);

        // Apply the scaled bitmap
        view.setImageDrawable(result);

        // Now change ImageView's dimensions to match the display
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The view is then sized to the whole display, not to the scaled bitmap.
        params.width = ourDisplay.getWidth();
        params.height = ourDisplay.getHeight();
        view.setLayoutParams(params);


    }

    /**
     * Converts dp to pixels by the display density, rounded. For example, 48 dp at a density of
     * 2.75 gives 132 px.
     */
    private int dpToPx(int dp)
    {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

}
