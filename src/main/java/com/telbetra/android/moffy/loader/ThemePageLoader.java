/*
 * Downloads an XML theme feed over HTTP on a background thread, turns each theme element into a
 * ThemePageInfo, and hands the results to an adapter on the UI thread. The caller assigns activity
 * and contentAdapter before execute(). onPreExecute shows a blocking progress dialog, and
 * doInBackground fills contentList through getFeedByXml and getUrlData. onPostExecute dismisses
 * the dialog and adds the items to the adapter, with one randomly chosen theme placed first. A
 * failed download or parse leaves contentList null, and then no items are added.
 */
package com.telbetra.android.moffy.loader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.telbetra.android.moffy.adapter.ThemePageAdapter;
import com.telbetra.android.moffy.info.ThemePageInfo;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ThemePageLoader extends AsyncTask<String, String, String> {
    
    private static final String LOG_TAG              = "MainPageLoader";
    private static final boolean LOG_DEBUG           = false;

	/**
	 * Created in onPreExecute and cleared in onPostExecute, so it is null outside a run.
	 */
	private ProgressDialog m_ProgressDialog; 
	
	/**
	 * Assign these fields before execute(): activity backs the dialog, contentAdapter receives the
	 * items, and contentList holds the parsed result.
	 */
	public ThemePageAdapter contentAdapter;
	public ArrayList<ThemePageInfo> contentList;
	public Activity activity;
	
	@Override
	protected String doInBackground(String... urlparams) {
        if (LOG_DEBUG) Log.d(LOG_TAG, "doInBackground");

        // Only the first argument is read, as the feed URL. The result travels through contentList
        // rather than the return value, which is always null.
        contentList = getFeedByXml(urlparams[0]);

        return null;
	}
    
    @Override
    protected void onPreExecute() {
        if (LOG_DEBUG) Log.d(LOG_TAG, "onPreExecute");
        super.onPreExecute();
        m_ProgressDialog = ProgressDialog.show(activity, null, "Loading, Please wait...", true);
    }
    
    @Override
    protected void onProgressUpdate(String... values) {
        if (LOG_DEBUG) Log.d(LOG_TAG, "onProgressUpdate");
        super.onProgressUpdate(values);
    }
    
	@Override
	protected void onPostExecute(String result) {
        if (LOG_DEBUG) Log.d(LOG_TAG, "onPostExecute");
		super.onPostExecute(result);
		// 다이얼로그 없애기 작업을 같이 넣습니다.
		try {
			// Errors from dismissing the dialog are swallowed, so the list is still populated.
			m_ProgressDialog.dismiss();
			m_ProgressDialog = null;
		}
		catch(Exception e) {
		}
		if(contentList != null) {
			if(contentList.size() > 0) {
				contentAdapter.notifyDataSetChanged();
				int size = contentList.size();
				int index = 0;
				
				// One item is chosen at random and added first, then every other item follows in
				// list order; the index check keeps the chosen item from being added twice.
				// Example: with size 3 and index 2, the adapter receives items 2, 0, 1; with index
				// 0 it receives 0, 1, 2.
				for(int i=0;i<size;i++) {
					if(i == 0) {
						// first item random
						int min = 0;
						int max = size - 1;
						Random r = new Random();
						// nextInt(size) yields 0 to size-1, so any item can come first.
						index = r.nextInt(max - min + 1) + min;
						contentAdapter.add(contentList.get(index));
					}
					
					if(index != i) {
						contentAdapter.add(contentList.get(i));
					}
				}
			}
            contentAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	protected void onCancelled() {
        if (LOG_DEBUG) Log.d(LOG_TAG, "onCancelled");
		super.onCancelled();
	}

    /**
     * Returns every completed theme element in document order, or null if any exception occurs,
     * including the one that follows a null stream from getUrlData. tag holds the name of the
     * latest start or end tag and isItem marks being inside a theme. Text is therefore stored only
     * for name, image_url and content_url within a theme.
     */
    private ArrayList<ThemePageInfo> getFeedByXml(String url) {
        ThemePageInfo item = null;
        ArrayList<ThemePageInfo> itemList;
        boolean isItem = false;
  
        try {
            String tag = "";
  
            XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserCreator.newPullParser();
  
            InputStream in = getUrlData(url);
            parser.setInput(new InputStreamReader(in));

            publishProgress("Parsing...");
            
            int parserEvent = parser.getEventType();
  
            itemList = new ArrayList<ThemePageInfo>();

            while (parserEvent != XmlPullParser.END_DOCUMENT) {
                switch (parserEvent) {
                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    if (tag.compareTo("theme") == 0) {  //읽어오는 태그가 theme 이면 데이터를 세팅
                        item = new ThemePageInfo();
                        isItem = true;
                    }
                    break;
  
                case XmlPullParser.TEXT:
                    String text = parser.getText();
                    // Whitespace-only text between tags is skipped so it cannot overwrite a field.
                    if(text.trim().length() == 0) break;
                    if(isItem) {
                        if (tag.compareTo("name") == 0) {
                            item.setName(text);
                        }
                        if (tag.compareTo("image_url") == 0) {
                            item.setImage_url(text);
                        }
                        if (tag.compareTo("content_url") == 0) {
                            item.setContent_url(text);
                        }
                    }
                    break;
  
                case XmlPullParser.END_TAG:
                    tag = parser.getName();
                    if (tag.compareTo("theme") == 0) {
                        // An item joins the list only when its closing theme tag is reached.
                        itemList.add(item);
                        isItem = false;
                    }
                    break;
                }
                parserEvent = parser.next();
                
            }
            in.close();
            
        } catch (Exception e) {
        	itemList = null;
        }
        if (LOG_DEBUG) Log.d(LOG_TAG, "getFeedByXml = " + itemList);
        
        return itemList;
    }
    
    /**
     * Returns the response body of a GET request, or null on any failure; the caller is
     * responsible for closing it.
     */
    public InputStream getUrlData(String url) {
        if (LOG_DEBUG) Log.d(LOG_TAG, "getUrlData");

        InputStream inpt = null;
		try {
			//Set up connection
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet method = new HttpGet(new URI(url));
			HttpResponse res = client.execute(method);
			inpt = res.getEntity().getContent();
		}
		catch(Exception e) {
			// Do nothing
		}
        return inpt;
    }
}
