/*
 * Downloads an image URL to a file on a background thread, then decodes it at reduced size and
 * rewrites it as PNG under the same name, reporting the outcome to a MyCustomObjectListener.
 * getImageFromUrl starts a thread that runs downLoadImageFromUrl and then messages a Handler,
 * which calls onImageDownloadComplete with 1 on success or 3 when the static isError flag was set.
 * As an AsyncTask the class also probes a URL's HTTP response code and reports it as text through
 * onTaskComplete. setCustomObjectListener must be called before either path starts.
 */
package com.caldero.kalalidham;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class downloadImage extends AsyncTask<String, String, String> {

	// interface for sending results from thread
	MyCustomObjectListener listener;
	Thread t = null;
	Handler mHandler = new Handler();


	/**
	 * Set when a step of the current download fails; each download starts by clearing it.
	 */
	static boolean isError = false;
	boolean inProcess=true;

	public void setCustomObjectListener(MyCustomObjectListener listener) {
		this.listener = listener;
	}

	/**
	 * Probes urls[0] only: reports the response code or exception message through onTaskComplete,
	 * returns null on success or the message on failure, and disconnects in the finally block.
	 */
	@Override
	protected String doInBackground(String... urls) {
		HttpURLConnection con=null;
		try {
			URL url = new URL(urls[0]);
			con = (HttpURLConnection) url.openConnection();

			int responseCode = con.getResponseCode();
			// This call runs on the background thread, so a listener that touches views must hand
			// off to the main thread.
			listener.onTaskComplete("Er else : " + responseCode);
			return null;

		}catch(Exception ex){
			listener.onTaskComplete("Er Inside : " + ex.getMessage());
			return ex.getMessage();

		}
		finally { //after try catch
			if(con != null) {
				con.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String msg) {
		// Runs on the main thread after doInBackground, so the listener gets a second message,
		// e.g. "ON : null" after a successful probe.
		listener.onTaskComplete("ON : " + msg);
	}

	// interface for sending results from thread
	public interface MyCustomObjectListener {
		public void onImageDownloadComplete(int status);
		public void onTaskComplete(String result);
	}

	/**
	 * The file goes to dirName/fileName; dirName must already exist for the first write, because
	 * only saveFile creates directories and it runs after that write.
	 */
	public void getImageFromUrl(final Context _context, final String _url, final String _dirName, final String _fileName)
	{
		t = new Thread(new Runnable() {

			// Created when the Runnable is built, on the calling thread, so messages are handled
			// on that thread's looper; getImageFromUrl must be called from a looper thread such as
			// the main thread.
			private final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					String message = msg.getData().getString("message");
					if (message != null) {
						// isError is static and shared by every instance; here it holds the result
						// of the download that last set or cleared it.
						if(isError){
							listener.onImageDownloadComplete(3);
						}else{
							listener.onImageDownloadComplete(1);
						}
					}
				}

			};

			@Override
			public void run() {

				downLoadImageFromUrl(_context, _url,_dirName,_fileName);
				threadMsg("Done");
			}
			private void threadMsg(String msg) {
				if (!msg.equals(null) && !msg.equals("")) {
					Message msgObj = handler.obtainMessage();
					Bundle b = new Bundle();
					b.putString("message", msg);
					msgObj.setData(b);
					handler.sendMessage(msgObj);
				}
			}
		});
		t.start();
	}

	@SuppressWarnings({ "deprecation", "unused" })
	private void downLoadImageFromUrl(Context context, String imgUrl,String dirName,String mFilename)
	{

		InputStream inputStream= null;
		OutputStream outStream = null;
		URL url = null;
		HttpURLConnection con = null;
		// Cleared at the start so a failure from an earlier download does not carry over; each
		// failing step sets it, and the opening steps return early.
		isError = false;
		try {
			url = new URL(imgUrl);
		} catch (MalformedURLException ex) {
			isError = true;
			return;
		}

		try {
			con = (HttpURLConnection) url.openConnection();
		} catch (IOException ex) {
			isError = true;
			return;
		}

		// no-cache asks for a fresh copy; redirects are followed, though HttpURLConnection does
		// not follow them between http and https.
		con.addRequestProperty("Cache-Control", "no-cache");
		con.setInstanceFollowRedirects(true);

		try {
			inputStream= con.getInputStream();

		} catch (IOException ex) {
			isError = true;
			con.disconnect();
			return;
		}
		File file = new File(dirName, mFilename );
		try {
			outStream =new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			isError = true;
			con.disconnect();
			return;
		}
		// CopyStream records read or write errors in isError but does not stop the steps that
		// follow.
		CopyStream(inputStream, outStream);
		try {
			outStream.close();
		} catch (IOException e) {
			isError = true;
		}
		con.disconnect();

		// The raw file is decoded at reduced size and saveFile overwrites it with a PNG version,
		// so the saved file is the downsampled image whatever the original format.
		Bitmap mbitmap = decodeFile(file);
		saveFile(context, mbitmap, dirName, mFilename);
		inProcess=false;

	}
	/**
	 * A null bitmap from a failed decode makes compress throw, which the catch turns into isError.
	 */
	private static void saveFile( Context context, Bitmap b, String dirName, String fileName ) {
		try {
			File dirfile = new File(dirName);
			if(!dirfile.exists()) dirfile.mkdirs();

			File f = new File(dirName, fileName);
			f.createNewFile();

			OutputStream fOut = new FileOutputStream(f);

			b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			isError = true;
		}
	}

	@SuppressWarnings("deprecation")
	private Bitmap decodeFile(File f) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This first pass only reads the dimensions into o without allocating pixels.
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE = 70;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves while both halved sides stay at least 70, e.g. 500x300: 250x150 and 125x75
			// pass (scale 4), 62x37 fails, so inSampleSize 4 decodes to about 125x75.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();
			return bitmap;
		} catch (IOException e) {
			isError = true;
			return null;
		}
	}

	/**
	 * Copies in 1 KB chunks until read returns -1; neither stream is closed here.
	 */
	private void CopyStream(InputStream is, OutputStream os)
	{
		try{
			final int buffer_size=1024;
			byte[] bytes=new byte[buffer_size];
			for(;;)
			{
				int count=is.read(bytes, 0, buffer_size);
				if(count==-1)
					break;
				os.write(bytes, 0, count);
			}
		}
		catch(Exception ex)
		{
			isError = true;
		}
	}
}
