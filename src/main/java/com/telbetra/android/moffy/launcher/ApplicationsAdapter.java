/*
 * Binds a list of ApplicationInfo items to TextViews that show each title with an icon above it,
 * and replaces that icon with a themed one on every bind. getView stores the current item and the
 * parent's Resources in fields, and setupIcon then reads them. setupIcon matches the item's
 * space-stripped, lowercased title or its component class name against a fixed chain of app kinds.
 * It loads the matching drawable from a theme package when that package's resources resolve, or
 * from this package otherwise, and falls back to the activity's own icon. setBgIcon draws the icon
 * over a randomly picked underlay, and getSingleDrawable flattens both into one bitmap that is
 * written back into the item.
 */
package com.telbetra.android.moffy.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class ApplicationsAdapter extends ArrayAdapter<ApplicationInfo> {
    private static final String LOG_TAG = "ApplicationsAdapter";
    private static final boolean IS_DEBUG = false;
    
    private final LayoutInflater mInflater;
    /**
     * The item being bound; getView sets it before setupIcon runs, and setupIcon writes the new
     * icon back into it, so the change persists in the adapter's list.
     */
    private ApplicationInfo info;
    /**
     * Resources of the parent view, taken in getView; used for the fallback drawables and as the
     * density source of each BitmapDrawable built here.
     */
    private Resources res;
    /**
     * When true, setupIcon overwrites extras on every call with a built-in bundle naming this
     * launcher's own package, so a bundle passed to setExtras or to the four-argument constructor
     * has no effect.
     */
    private boolean isDefaultTheme;
    /**
     * Holds the theme_name and theme_package strings; if null, setupIcon leaves the item's icon
     * exactly as it is.
     */
    private Bundle extras;
    /**
     * The same context given to the superclass; used for this package's resources and for the
     * fallback icon lookup.
     */
    private Context ctx;
    
    public boolean isDefaultTheme() {
        return isDefaultTheme;
    }

    public void setDefaultTheme(boolean isDefaultTheme) {
        this.isDefaultTheme = isDefaultTheme;
    }

    /**
     * Defaults to the built-in theme, so extras starts null but is filled in on the first bind.
     */
    public ApplicationsAdapter(Context context, ArrayList<ApplicationInfo> apps) {
        super(context, 0, apps);
        setDefaultTheme(true);
        mInflater = LayoutInflater.from(context);
        this.ctx = context;
    }
    
    /**
     * The extras given here are only consulted when isDefaultTheme is false.
     */
    public ApplicationsAdapter(Context context, ArrayList<ApplicationInfo> apps, boolean isDefaultTheme, Bundle extras) {
        super(context, 0, apps);
        this.setDefaultTheme(isDefaultTheme);
        this.setExtras(extras);
        mInflater = LayoutInflater.from(context);
        this.ctx = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        info = getItem(position);
        res = parent.getResources();
        
        // A recycled view is reused as is; the layout's root must be a TextView for the cast below
        // to succeed.
        if(convertView == null)
            convertView = mInflater.inflate(R.layout.application_boxed, parent, false);
        
        // Rebuilds info.icon from its source on each bind, so scrolling back to an item composites
        // it afresh rather than stacking underlays, except in the failed-lookup path inside
        // setupIcon.
        setupIcon();
        
        // The flag is still false during the first setupIcon call, so a failed activity lookup on
        // the first bind still gets an underlay; failed lookups on later binds return early and
        // keep the icon already composited.
        if(!info.filtered) {
            info.filtered = true;
        }
        
        final TextView textView = (TextView) convertView;
        // The composited icon goes in the top compound slot at its intrinsic size, which is the
        // underlay's size.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, info.icon, null, null);
        textView.setText(info.title);
        textView.setTextColor(Color.BLACK);
        
        return convertView;
    }
    
    /**
     * Chooses and composites the icon for info; relies on getView having set info and res first.
     */
    private void setupIcon() {
        /**
         * Checking for data
         */
        if(isDefaultTheme) {
            // A new bundle on each call; with these values the theme activity class resolves to
            // this launcher's own Launcher class.
            extras = new Bundle();
            extras.putString("theme_name", "Launcher");
            extras.putString("theme_package", "com.telbetra.android.moffy.launcher");
        }
        
        // Stays null when the theme's activity or package cannot be found.
        Resources resExtras = null;
        
        if(extras != null)
        {
            String themeName = extras.getString("theme_name");
            String packageName = extras.getString("theme_package");
            
            try {
                PackageManager pm = getContext().getPackageManager();
                
                // The theme activity's class is the package name plus "." plus the theme name,
                // e.g. "com.telbetra.android.moffy.launcher.Launcher" for the default theme.
                ComponentName cn = new ComponentName(packageName,
                        packageName+"."+themeName);
                // Throws NameNotFoundException when that class is not declared in the theme
                // package.
                ActivityInfo activityInfo = pm.getActivityInfo(cn, 0);
                // On NameNotFoundException, resExtras stays null and every branch falls back to
                // this launcher's own R.drawable icons.
                resExtras = pm.getResourcesForApplication(activityInfo.applicationInfo);                
            } catch (NameNotFoundException e) {}
            
            // Both start empty, so a missing title or intent only makes that side of each match
            // fail. Example: a title "Alarm Clock" becomes "alarmclock".
            String iLabel = ""; // get from info.title
            String iClass = ""; // get from info.intent
            int id = 0;
            
            try {
                // Only ASCII spaces are removed; other whitespace stays in the label.
                if(info.title!=null)
                    iLabel = info.title.toString().replaceAll(" ", "").toLowerCase();
                // If the intent has no component, getComponent returns null and the exception is
                // swallowed, leaving iClass empty; an exception on the title also skips this
                // lookup because it runs second.
                if(info.intent!=null)
                    iClass = info.intent.getComponent().getClassName();
            } catch(Exception e) { }
            
            // The branches are tried in order and the first match wins. Each one matches on an
            // English label, a non-ASCII label literal or an exact class name, and picks the theme
            // drawable whose name is the same key as the local R.drawable.
            if (iLabel.equals("alarmclock") || iLabel.equals("clock")
                    || iLabel.equals("\u0e19\u0e32\u0e2c\u0e34\u0e01\u0e32")
                    || iClass.equals("com.android.deskclock.DeskClock")) {
                if(resExtras != null) {
                    // The theme drawable is found by name in the theme package, so a theme must
                    // ship a drawable with this exact name.
                    id = resExtras.getIdentifier("icon_alarmclock", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);                  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_alarmclock);
                }
            } else if(iLabel.equals("browser") || iLabel.equals("internet")
                || iLabel.equals("\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u200b\u0e40\u0e19\u0e47\u0e15")
                || iClass.equals("com.android.browser.BrowserActivity")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_browser", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_browser);
                }
            } else if(iLabel.equals("calculator")
                    || iLabel.equals("\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u200b\u0e04\u0e34\u0e14\u200b\u0e40\u0e25\u0e02")
                    || iClass.equals("com.android.calculator2.Calculator")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_calculator", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_calculator);
                }
            } else if(iLabel.equals("camera")
                    || iLabel.equals("\u0e01\u0e25\u0e49\u0e2d\u0e07\u200b\u0e16\u0e48\u0e32\u0e22\u200b\u0e23\u0e39\u0e1b")
                    || iClass.equals("com.lge.camera.CameraApp")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_camera", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_camera);
                }
            } else if(iLabel.equals("contacts")
                    || iLabel.equals("\u0e23\u0e32\u0e22\u200b\u0e0a\u0e37\u0e48\u0e2d")
                    || iClass.equals("com.android.contacts.DialtactsContactsEntryActivity")
                    || iClass.equals("com.sec.android.app.contacts.PhoneBookTopMenuActivity")
                    || iClass.equals("com.sec.android.app.contacts.PhoneBookSplitTopMenuActivity")
                    || iClass.equals("com.android.contacts.activities.ContactTabBrowserActivity")
                    || iClass.equals("com.sec.android.app.contacts.ContactsEntryActivity")
                    || iClass.indexOf("PhoneBook") > -1 || iClass.indexOf("phonebook") > -1) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_contacts", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_contacts);
                }
            } else if(iLabel.equals(themeName.replaceAll(" ", "").toLowerCase())) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_default", "drawable", 
                            packageName);
                    info.icon = resExtras.getDrawable(id);
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_default);
                }
            } else if(iLabel.equals("email")
                    || iLabel.equals("\u0e2d\u0e35\u200b\u0e40\u0e21\u0e25\u0e4c")
                    || iClass.equals("com.android.email.activity.Welcome")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_email", "drawable", 
                            packageName);
                    info.icon = resExtras.getDrawable(id);
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_email);
                }
            } else if(iLabel.equals("folderclose")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_folder_close", "drawable", 
                            packageName);
                    info.icon = resExtras.getDrawable(id);
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_folder_close);
                }
            } else if(iLabel.equals("folderopen")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_folder_open", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_folder_open);
                }
            } else if(iLabel.equals("gallery")
                    || iLabel.equals("\u0e41\u0e01\u0e25\u0e40\u0e25\u0e2d\u0e23\u0e35\u0e48")
                    || iClass.equals("com.cooliris.media.Gallery")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_gallery", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_gallery);
                }
            } else if(iLabel.equals("maps")
                    || iClass.equals("com.google.android.maps.driveabout.app.DestinationActivity")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_maps", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_maps);
                }
            } else if(iLabel.equals("market")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_market", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_market);
                }
            } else if(iLabel.equals("messaging")
                    || iLabel.equals("\u0e02\u0e49\u0e2d\u200b\u0e04\u0e27\u0e32\u0e21")
                    || iClass.equals("com.android.mms.ui.ConversationComposer")
                    || iClass.equals("com.android.mms.ui.ConversationList")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_messaging", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_messaging);
                }
            } else if(iLabel.equals("music") || iClass.equals("com.android.music.MusicBrowserActivity")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_music", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_music);
                }
            } else if(iLabel.equals("settings") || iClass.equals("com.android.settings.Settings")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_settings", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_settings);
                }
            } else if(iLabel.equals("voicedialer")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_voice_dialer", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_voice_dialer);
                }               
            } else if(iLabel.equals("voicesearch")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_voice_search", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_voice_search);
                }
            } else if(iLabel.equals("phone")
                    || iLabel.equals("\u0e42\u0e17\u0e23\u0e28\u0e31\u0e1e\u0e17\u0e4c")
                    || iClass.equals("com.sec.android.app.dialertab.DialerTabActivity")
                    || iClass.equals("com.sec.android.app.contacts.DialerEntryActivity")
                    || iClass.equals("com.android.contacts.DialtactsActivity")
                    || iClass.equals("com.android.contacts.PhoneContactsActivity")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_phone", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_phone);
                }
            } else if(iLabel.equals("calendar")
                    || iLabel.equals("\u0e1b\u0e0f\u0e34\u0e17\u0e34\u0e19")
                    || iClass.equals("com.android.calendar.LaunchActivity")) {
                if(resExtras != null) {
                    id = resExtras.getIdentifier("icon_calendar", "drawable",
                            packageName);
                    info.icon = resExtras.getDrawable(id);  
                } else {
                    info.icon = res.getDrawable(R.drawable.icon_calendar);
                }
            } else{
                // If the activity cannot be found, info.icon keeps the value it already had, and an
                // icon that was shown already has its underlay.
                try {
                    // Unmatched apps keep their own activity icon, loaded fresh through
                    // PackageManager from the intent's component.
                    PackageManager pm = ctx.getPackageManager();
                    ComponentName cn = new ComponentName(info.intent.getComponent().getPackageName(), 
                            info.intent.getComponent().getClassName());
                    ActivityInfo activityInfo = pm.getActivityInfo(cn, 0);
                    info.icon = activityInfo.loadIcon(pm);
                } catch (NameNotFoundException e) {
                    // Returning here skips setBgIcon; on a first bind filtered is false, so the
                    // old icon falls through and still gets an underlay.
                    if (info.filtered) return;
                } 
            }
            
            // Each branch that reaches here, matched or not, gets the underlay composite.
            info.icon = setBgIcon(info.icon, resExtras);
        }
    }
    
    /**
     * Ignored while isDefaultTheme is true, because setupIcon then rebuilds extras itself.
     */
    public void setExtras(Bundle extras)
    {
        this.extras = extras;
    }
    
    public Bundle getExtras()
    {
        return extras;
    }
    
    /**
     * Picks a random underlay, draws the icon scaled to the underlay's full size into a bitmap,
     * stacks underlay below icon in a LayerDrawable and passes it to getSingleDrawable to flatten.
     */
    private Drawable setBgIcon(Drawable icon, Resources resExtras) {        
        boolean hasUnderlayFile = true;
        
        Drawable[] layers = new Drawable[2];        
        int min = 1;
        int max = 4;
        int ranId;
        int resId;
        
        Random rand = new Random();
        // nextInt(4) yields 0 to 3, so ranId is 1 to 4 and the name is one of underlay_1 to
        // underlay_4; the same item can get a different underlay on each bind.
        ranId = rand.nextInt(max) + min;
        
        // This local id is used only when there are no theme resources; the theme branch looks the
        // same name up again in the theme package.
        resId = ctx.getResources().getIdentifier("underlay_"+ranId,
                "drawable", ctx.getPackageName());
        
        // extras is non-null here because setBgIcon is only called from inside setupIcon's extras
        // check.
        String packageName = extras.getString("theme_package");

        /**
         * Setup the background
         */
        if(resExtras != null) {
            // If the theme lacks this underlay, getIdentifier returns 0 and getDrawable throws, so
            // the catch uses the local underlay_default and turns off the inset.
            try {
                resId = resExtras.getIdentifier("underlay_"+ranId,
                        "drawable", packageName);
                layers[0] = resExtras.getDrawable(resId);
            }
            catch(Exception e) {
                resId = ctx.getResources().getIdentifier("underlay_default",
                        "drawable", ctx.getPackageName());
                layers[0] = ctx.getResources().getDrawable(resId);
                hasUnderlayFile = false;
            }
        } else {
            layers[0] = ctx.getResources().getDrawable(resId);
        }
        
        // The underlay's intrinsic size sets the size of every bitmap built here; for example, a
        // 72x72 underlay gives a 72x72 result.
        int resourceBitmapHeight = layers[0].getIntrinsicHeight();
        int resourceBitmapWidth = layers[0].getIntrinsicWidth();           
        Bitmap bitmap1 = Bitmap.createBitmap(resourceBitmapWidth, resourceBitmapHeight, Bitmap.Config.ARGB_8888);
        
        Canvas canvas1 = new Canvas(bitmap1);
        
        /**
         * Setup icon
         */
        icon.setBounds(0, 0, resourceBitmapWidth, resourceBitmapHeight);
        // Drawing at full bounds stretches the icon to the underlay size, and the later inset
        // shrinks it back; setBounds also changes the bounds of the passed drawable itself.
        icon.draw(canvas1);
        
        // Wrapping the bitmap in a BitmapDrawable makes the icon a separate layer that
        // LayerDrawable can inset independently of the underlay.
        layers[1] = new BitmapDrawable(res, bitmap1);
        layers[1].setBounds(0, 0, resourceBitmapWidth, resourceBitmapHeight);
        
        /*
         * Draw both icon and underlay
         */
        LayerDrawable ld = new LayerDrawable(layers);
        
        /*
         * Convert LayerDrawable to normal Drawable
         */
        return getSingleDrawable(ld, resourceBitmapWidth,
                resourceBitmapHeight, hasUnderlayFile);
    }

    /**
     * Insets the icon layer by 8 px on each side unless hasUnderlayFile is false, then flattens both
     * layers into one bitmap. With a 72x72 underlay, the icon fills the 56x56 area starting at (8,8).
     * hasUnderlayFile is false only when a theme was loaded but lacked the underlay.
     */
    private Drawable getSingleDrawable(LayerDrawable adjustedIcon,
            int resourceBitmapWidth, int resourceBitmapHeight, boolean hasUnderlayFile) {
        
        int w, h, l, t, r, b;
        w = resourceBitmapWidth;
        h = resourceBitmapHeight;
        
        l = t = r = b = 8;
        
        if(!hasUnderlayFile)
            l = t = r = b = 0;
        
        // Index 1 is the icon layer; the underlay at index 0 keeps the full bounds.
        adjustedIcon.setLayerInset(1, l, t, r, b);
    
        Bitmap newIcon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas nCanvas = new Canvas(newIcon);
        
        // Bounds must be set before draw, because LayerDrawable lays out its layers and insets
        // from them; with empty bounds the layers would draw at zero size.
        adjustedIcon.setBounds(0, 0, w, h);
        adjustedIcon.draw(nCanvas);
        
        // The flattened bitmap becomes the single drawable stored in info.icon.
        BitmapDrawable bd = new BitmapDrawable(res, newIcon);
        bd.setBounds(0, 0, w, h);
        
        return bd;
    }
}
