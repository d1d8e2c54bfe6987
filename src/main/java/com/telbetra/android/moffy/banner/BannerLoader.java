/*
 * Fetches one advertising banner in the background and shows it in the hosting Activity. The
 * caller sets activity, and optionally categoryId or bannerImageView, before execute. onPreExecute
 * reads the WebView user agent on the UI thread. doInBackground then posts an XML request
 * describing screen size, SIM operator and category, parses the reply into a BannerInfo and
 * downloads its image, and onPostExecute displays it with a fade-in. Tapping the banner either
 * asks to send an SMS, which goes out only from a SIM whose country code is 520, or opens the
 * target URL in a browser.
 */
package com.telbetra.android.moffy.banner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.telbetra.android.moffy.launcher.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BannerLoader  extends AsyncTask<Void, Void, String>{
    
     /**
      * Must be set before execute; it supplies the display size, telephony service, WebView
      * context and views.
      */
     public Activity activity;
    // Layout Views
    protected ImageView bannerImageView;
    /**
     * These three are written in doInBackground and read in onPostExecute and the click handler;
     * AsyncTask makes the background writes visible to onPostExecute.
     */
    private BannerInfo bannerInfo = null;
    private Drawable drawable = null;
    private String linkUrl = null;
    
    /**
     * Set by getBanner when the SIM country code is 520; it picks the category id and gates
     * sending the SMS.
     */
    boolean isSimThai = false;
    public String categoryId = null;
    String operator = null;
    protected String useragent = null;
    
    /**
     * Default height cap, replaced in getBanner by the height of the chosen size class.
     */
    private int maxHeight = 200;

    
    @Override
	protected String doInBackground(Void... urls) {
	    	// A null BannerInfo, from any network or parse failure, leaves drawable null, so
	    	// onPostExecute shows nothing.
	    	bannerInfo = getBanner();
	    	if(bannerInfo != null){
                 try {
                     // getDrawableFromUrl catches every exception itself and returns null, so a
                     // failed image also leaves drawable null.
                     drawable = getDrawableFromUrl(bannerInfo.getImageUrl());
                     linkUrl = bannerInfo.getTargetUrl();
                     
                 } catch (MalformedURLException e) {
                     
                 }catch (IOException e) {
                     
                 }
                 
            }
	    	
		// The result is unused; everything reaches onPostExecute through the fields.
		return null;
		 
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// WebView has to be used on the UI thread, so the user agent is read here rather than in
		// doInBackground; it is later sent both in the request body and as the HTTP header.
		WebView mWebView = new WebView(activity); //Create WebView Object
        WebSettings mWebSettings = mWebView.getSettings(); //Get WebSettings
        // get user-agent
        useragent = mWebSettings.getUserAgentString();
		
		
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		// Runs on the UI thread after publishProgress is invoked
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread after doInBackground finishes
	    super.onPostExecute(result);
	    
        if(drawable != null){
           

    	   // A view set by the caller takes precedence; otherwise the activity's R.id.image view
    	   // is used.
    	   if(bannerImageView == null){
               bannerImageView = (ImageView) activity.findViewById(R.id.image);
    	   }
    	   
           // The cast expects a bitmap-backed drawable, which Drawable.createFromStream gives for
           // ordinary bitmap images.
           Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
           
           bannerImageView.setImageBitmap(bitmap);
           // Cap chosen in getBanner from the screen width, for example 120 for a 480-pixel-wide
           // screen.
           bannerImageView.setMaxHeight(maxHeight);
           
           bannerImageView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   
                   // A banner with an SMS number shows its description for confirmation; the text
                   // is sent only on OK and only with a Thai SIM, and otherwise nothing happens.
                   if( bannerInfo.getSmsNumber() != null)
                   {
                       new AlertDialog.Builder(activity)
                       .setIcon(android.R.drawable.ic_dialog_alert)
                       .setMessage( bannerInfo.getSmsDesc() )
                       .setPositiveButton("OK", new DialogInterface.OnClickListener()
                       { 
                           @Override
                           public void onClick(DialogInterface dialog, int which)
                           { 
                              String number = bannerInfo.getSmsNumber();
                              String message = bannerInfo.getSmsKeyword(); 
                              if(isSimThai){ 
                                  sendSMS(number,message); 
                               }
                           } 
                       }) 
                       .setNegativeButton("Cancel", null).show();
                   } 
                   else 
                   { 
                       // Banners without an SMS number open their target URL in whatever app
                       // handles ACTION_VIEW.
                       Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                       launchBrowser.setData(Uri.parse(linkUrl));
                       activity.startActivity(launchBrowser);
                   }
                   
               }
           });
           
           // The view is made visible only once an image exists, so a failed load keeps the
           // layout's initial visibility.
           bannerImageView.setVisibility(View.VISIBLE);
          
           
           Animation run_anim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
           bannerImageView.startAnimation(run_anim);
           
           
        }  
        
	}

	@Override
	protected void onCancelled() {
	    super.onCancelled();
	}
    

    
    private BannerInfo getBanner() 
    {
        try
        {
            // Stays null unless the reply contains an xmlMobileAds element, so a reply without one
            // yields no banner.
            BannerInfo bi = null;
            boolean isItem = false;
            
            
            
            //Load parameter
            int size_id = 2;
            
            //Load device type and set parameters
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            // Example: a 720 x 1280 screen gives 720 as the narrower side, which falls in the last
            // branch, size_id 4 and height 180; a 480 x 800 screen gives size_id 1 and height 120.
            int height = activity.getWindowManager().getDefaultDisplay().getHeight();
            
            //Use the narrower side of the display
            if(width > height)
            {
                width = height;
            }
            
            //Banner 240 x 60
            if( width <= 240 ) 
            {
                    size_id = 3;
                    maxHeight = 60;
            }
            //Banner 320 x 80
            else if( width <= 320 )
            {
                    size_id = 2;
                    maxHeight = 80;
            }
            //Banner 480 x 120
            else if( width <= 480 )
            {
                size_id = 1;
                maxHeight = 120;
            }
            //Banner 600 x 150
            else if( width <= 600 )
            {
                size_id = 5;
                maxHeight = 150;
            }
            //Widest banner, height 180
            else if( width > 600 )
            {
                size_id = 4;
                maxHeight = 180;
            }
            
            // Operator (MCC 520 is Thailand)
            try 
            {
                TelephonyManager telMgr = (TelephonyManager) activity.getSystemService( Context.TELEPHONY_SERVICE );
                // getSimOperator gives the MCC followed by the MNC; an empty or shorter string
                // makes substring throw, and the SIM is then treated as non-Thai.
                String opt = telMgr.getSimOperator();
                String MCC =  opt.substring(0, 3);
                
                if( MCC.equals("520") ) 
                {
                        // Only a Thai SIM fills operator; otherwise it stays null and the
                        // concatenation below writes the text null.
                        operator = opt;
                        isSimThai = true;
                }
            }
            catch(Exception e) 
            {
                
            }
            
            
            
            // Values go into the XML by plain concatenation; profile_id and portal are fixed.
            StringBuffer data = new StringBuffer();
            data.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            data.append("<xmlMobileAds>");
            data.append("<msisdn></msisdn>");
            data.append("<user_agent>" + useragent + "</user_agent>");
            data.append("<profile_id>1</profile_id>");
             
            // A caller-set categoryId wins; otherwise one of two fixed ids is chosen by SIM
            // country.
            if( categoryId != null ) 
            {
                data.append("<category_id>"+categoryId+"</category_id>");
            }
            else
            {
                if(isSimThai) 
                {
                    data.append("<category_id>YOUR_THAI_CATEGORY_ID</category_id>");
                }
                else
                {
                    data.append("<category_id>YOUR_CATEGORY_ID</category_id>");
                }
            }
            
            data.append("<size_id>" + size_id + "</size_id>");
            data.append("<portal>2</portal>");
             
            data.append("<operator_id>"+operator+"</operator_id>");
            data.append("</xmlMobileAds>");
            
            String url = "https://advertise.example/engine/RequestAdsMobileServlet";
            
            XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserCreator.newPullParser();
            // The returned body stream belongs to this method and is closed after parsing.
            InputStream inputStream = postUrlData(url, data.toString() );
            
            String elementName = "";
            
            parser.setInput( new InputStreamReader( inputStream ) );
            
            int eventType = parser.getEventType();
            // elementName holds the name of the last start or end tag, and isItem is true only
            // between the opening and closing xmlMobileAds tags, so text is stored only inside
            // that element.
            while (eventType != XmlPullParser.END_DOCUMENT )
            {
                switch (eventType) 
                {
                case XmlPullParser.START_TAG:
                    try 
                    {
                        elementName = parser.getName();
                        if( elementName.compareTo("xmlMobileAds") == 0 ) 
                        {
                             bi = new BannerInfo();
                                    isItem = true;
                        }
                        break;
                    } 
                    catch (Exception e) 
                    {
                        return null;
                    }
                   
                case XmlPullParser.TEXT:
                    try 
                    {
                        String value = parser.getText();
                        // Whitespace between tags is skipped; without this, indentation after an
                        // end tag such as name would overwrite the field that tag just filled.
                        if (value.trim().length() == 0) {
                            break;
                        }
                        if ( isItem ) 
                        {
                            // Each recognised tag fills one BannerInfo field; unknown tags are
                            // ignored and a repeated tag keeps its last value.
                            if ( elementName.compareTo("status") == 0 ) { bi.setStatus(value); }
                            if ( elementName.compareTo("detail") == 0 ) { bi.setDetail( value ); }
                            
                            if ( elementName.compareTo("name") == 0 ) { bi.setName(value); }
                            if ( elementName.compareTo("image_url") == 0 ) { bi.setImageUrl(value); }
                            if ( elementName.compareTo("target_url") == 0 ) { bi.setTargetUrl(value); }
                            
                            if ( elementName.compareTo("number") == 0 ) { bi.setSmsNumber(value); }
                            if ( elementName.compareTo("keyword") == 0 ) { bi.setSmsKeyword(value); }
                            if ( elementName.compareTo("description") == 0 ) { bi.setSmsDesc(value); }
                           
                        }
                        break;
                    } 
                    catch (Exception e) 
                    {
                        return null;
                    }
                   
                case XmlPullParser.END_TAG:
                    try 
                    {
                        elementName = parser.getName();
                        if( elementName.compareTo("xmlMobileAds") == 0 ) 
                        {
                            isItem = false;
                        }
                        break;
                    } 
                    catch (Exception e) 
                    {
                        return null;
                    }
                }
                
                 eventType = parser.next();
            }
            inputStream.close();
            return bi;
        }
        catch (Exception e)
        {
        }
        // Any failure in building, sending or parsing gives null, which doInBackground treats as
        // no banner.
        return null;
    }
    
    
    /**
     * Posts data through HttpURLConnection with 30-second connect and read timeouts and the URL
     * itself as Referer, then reads the UTF-8 reply line by line. Lines are joined without their
     * line breaks. An IOException is printed and yields null if it happens before the reply stream
     * opens, or the part read so far if it happens during reading.
     */
    public String postUrlDataHttp(String url, String data) {
    	HttpURLConnection con = null;
    	OutputStreamWriter wr = null;
    	BufferedReader rd = null;
    	StringBuilder strResponse = null;
    	try {
			URL surl = new URL(url);
			con = (HttpURLConnection) surl.openConnection();
			con.setDoOutput(true);
			con.setReadTimeout(30000);
			con.setConnectTimeout(30000);
			con.addRequestProperty("Referer", url);
			wr = new OutputStreamWriter(con.getOutputStream());
		    wr.write(data);
		    wr.flush();
		    wr.close();
		    rd = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
		    strResponse = new StringBuilder();
		    String line;
	
		    while ((line = rd.readLine()) != null) {
		          strResponse.append(line);
		    }
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
            if (con != null) {
                con.disconnect();
            }
        }
	
		return strResponse == null ? null : strResponse.toString();
    }

    /**
     * Posts data as a UTF-8 text/xml body with the WebView user agent, using 30-second connect and
     * socket timeouts, and returns the reply body stream, which the caller must close.
     */
    public InputStream postUrlData( String url, String data ) throws URISyntaxException, ClientProtocolException, IOException{
        HttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = 30000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 30000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        
        HttpPost method =  new HttpPost( new URI(url) );
        
        StringEntity se = new StringEntity( data, "UTF-8" );
        se.setContentType("text/xml");
        
        method.setEntity( se );
        method.setHeader("user-agent", useragent );
        HttpResponse res=client.execute( method );
        
        return res.getEntity().getContent();
    }
    
    /**
     * Sends one text message and registers one receiver each for the sent and delivered reports.
     */
    private void sendSMS(String phoneNumber, String message) 
    { 
             String SENT = "SMS_SENT"; 
             String DELIVERED = "SMS_DELIVERED"; 
             
             // These PendingIntents broadcast the SMS_SENT and SMS_DELIVERED actions that the
             // receivers below filter on.
             PendingIntent sentPI = PendingIntent.getBroadcast( activity, 0,
                 new Intent(SENT), 0); 
             
             PendingIntent deliveredPI = PendingIntent.getBroadcast( activity, 0,
                 new Intent(DELIVERED), 0); 
             
        activity.registerReceiver( 
        new BroadcastReceiver(){ 
           @Override 
           public void onReceive(Context arg0, Intent arg1){ 
               // Unregistering on the first report makes each receiver handle one report per send;
               // the result-code cases take no action.
               activity.unregisterReceiver(this);
               switch (getResultCode()) 
               { 
                  case Activity.RESULT_OK: 
             
                  break; 
                  
                  case SmsManager.RESULT_ERROR_GENERIC_FAILURE: 
             
                  break; 
                  
                  case SmsManager.RESULT_ERROR_NO_SERVICE: 
               
                  break; 
                  
                  case SmsManager.RESULT_ERROR_NULL_PDU: 
               
                  break; 
                  
                  case SmsManager.RESULT_ERROR_RADIO_OFF: 
                  
                  break; 
                       
                  } 
                  
                  }         
     }, new IntentFilter(SENT)); 
          
        activity.registerReceiver(
          new BroadcastReceiver(){ 
          
             @Override 
             public void onReceive(Context arg0, Intent arg1){          
                 activity.unregisterReceiver(this);
                 switch (getResultCode()){ 
                   case Activity.RESULT_OK: 
                   
                   break; 
                   
                   case Activity.RESULT_CANCELED: 
                   
                   break; 
                        
                   } 
                   
                   }         
           }

        , new IntentFilter(DELIVERED)); 
         

         // Both receivers are registered before sending, so the system's reports arrive only after
         // they are listening.
         SmsManager sms = SmsManager.getDefault(); 
        sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI); 

    } 
    
    /**
     * Loads the banner image from the given URL.
     * @param url image URL
     * @return the image, or null if it could not be loaded
     */
    private Drawable getDrawableFromUrl(String url) 
            throws IOException, MalformedURLException {
        // Every exception, including a failed decode or a failed cast of getContent to
        // InputStream, is caught, so null is returned and the declared exceptions are not thrown
        // from here.
        Drawable image = null;
        try {
            
            InputStream in = (InputStream) new URL(url).getContent();
            image = Drawable.createFromStream(in, "name");
            in.close();
           
        } catch (Exception e) {
        }
        return image;

    }
}
