/*
 * Tests the launcher's ad banner and FileUtil's downloads against the ad and store stubs. A test
 * that needs a stub starts it, and stopStandIns stops whatever was started. The tests check the
 * banner's size and animation, a tap that opens the target in a browser, the SMS dialog and
 * whether its keyword is sent for a given SIM operator, sizing under screen qualifiers, a hidden
 * banner when no server runs, and files written or not written to external storage.
 */
package com.telbetra.android.moffy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.telbetra.android.moffy.banner.BannerLoader;
import com.telbetra.android.moffy.launcher.Launcher;
import com.telbetra.android.moffy.launcher.R;
import com.telbetra.android.moffy.util.FileUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.AdServer;
import stubs.ThemeStore;

public class BannerTest extends AppTest {
    /**
     * Null until a test starts them.
     */
    private AdServer ads;
    private ThemeStore store;

    @After
    public void stopStandIns() {
        // Null checks are needed because some tests start only one stub and
        // noBannerShowsWithTheServerDown starts neither.
        if (ads != null) ads.stop();
        if (store != null) store.stop();
    }

    private Launcher launcher() throws Exception {
        // The ad stub must run before the launcher starts, since onCreate executes BannerLoader at
        // once and start() idles only once.
        ads = AdServer.start();
        return start(Launcher.class, themed("Launcher", LAUNCHER).setClass(app, Launcher.class));
    }

    private static ImageView banner(Launcher launcher) {
        return (ImageView) launcher.findViewById(R.id.image);
    }

    private static int bannerWidth(Launcher launcher) {
        // Checks the width of the bitmap the banner holds, not the view's width.
        return ((BitmapDrawable) banner(launcher).getDrawable()).getBitmap().getWidth();
    }

    private static AlertDialog tapSmsBanner(Launcher launcher) {
        banner(launcher).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The exact SMS description must be shown; the positive button then confirms the send.
        assertEquals("Send MOFFY to 4545 to get a new theme each week.", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted, so a send, if any, has happened before the caller
        // checks.
        idle();
        return dialog;
    }

    @Test
    public void launcherShowsTheServersBannerThatLinksToItsPage() throws Exception {
        Launcher launcher = launcher();
        ImageView banner = banner(launcher);
        assertEquals(ImageView.VISIBLE, banner.getVisibility());
        // Default screen: the banner bitmap is 320 wide, and the max height is a quarter of that,
        // 80; the wider screen in aWiderScreenGetsAWiderBanner gives 480 and 120.
        assertEquals(320, bannerWidth(launcher));
        assertEquals(80, banner.getMaxHeight());
        // Exactly one animation is attached to the banner.
        assertEquals(1, shadowOf(banner).getAnimations().size());

        banner.performClick();
        Intent browser = nextStarted(launcher);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://advertise.example/click/themes", browser.getDataString());
    }

    @Test
    public void aThaiSimGetsTheSmsBannerAndOkSendsItsKeyword() throws Exception {
        // Set before the launcher starts, so the banner loader reads this operator.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("52001");
        tapSmsBanner(launcher());
        assertEquals("4545", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("MOFFY", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void noSmsIsSentFromAnotherSim() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("26201");
        // Cleared so that the null check at the end sees only this test's sends.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        Launcher launcher = launcher();
        BannerLoader smsBanner = new BannerLoader();
        smsBanner.activity = launcher;
        // A second loader with a categoryId set; since tapSmsBanner asserts the SMS dialog, this
        // loader must leave the SMS banner in place even on this SIM.
        smsBanner.categoryId = "YOUR_THAI_CATEGORY_ID";
        smsBanner.execute();
        // Delivers the second loader's result to the launcher.
        idle();
        tapSmsBanner(launcher);
        // The dialog is accepted, yet with this operator nothing is sent.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    @Config(qualifiers = "w480dp-h320dp")
    public void theBannerFitsTheScreensNarrowSide() throws Exception {
        Launcher launcher = launcher();
        // With a landscape 480 by 320 screen the banner follows the narrow side, 320, so its
        // height stays 80.
        assertEquals(320, bannerWidth(launcher));
        assertEquals(80, banner(launcher).getMaxHeight());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aWiderScreenGetsAWiderBanner() throws Exception {
        Launcher launcher = launcher();
        assertEquals(480, bannerWidth(launcher));
        assertEquals(120, banner(launcher).getMaxHeight());
    }

    @Test
    public void noBannerShowsWithTheServerDown() {
        // No ad stub is started, so the request fails and the banner stays GONE.
        Launcher launcher = start(Launcher.class, themed("Launcher", LAUNCHER).setClass(app, Launcher.class));
        assertEquals(ImageView.GONE, banner(launcher).getVisibility());
        // A failed request with an empty body returns null.
        assertNull(new BannerLoader().postUrlDataHttp("https://advertise.example/engine/RequestAdsMobileServlet", ""));
    }

    @Test
    public void fileUtilSavesDownloadsToExternalStorage() throws Exception {
        store = ThemeStore.start();
        String listing = "http://themes.example/android/launcher/themes.xml";
        assertTrue(new FileUtil().writeFileUrl(listing, "themes.xml", "moffy", false));
        File saved = new File(Environment.getExternalStorageDirectory(), "moffy/themes.xml");
        byte[] served = Files.readAllBytes(new File("stubs/themes/android/launcher/themes.xml").toPath());
        // The saved copy must equal the served file followed by one line separator.
        assertArrayEquals((new String(served) + System.lineSeparator()).getBytes(), Files.readAllBytes(saved.toPath()));

        String image = "http://themes.example/android/launcher/images/ocean.png";
        assertTrue(new FileUtil().writeImageUrl(image, "ocean.png", "moffy"));
        File png = new File(Environment.getExternalStorageDirectory(), "moffy/ocean.png");
        byte[] pngBytes = Files.readAllBytes(png.toPath());
        // A decoded height of 96 shows that the image was saved whole as a readable picture.
        assertEquals(96, BitmapFactory.decodeByteArray(pngBytes, 0, pngBytes.length).getHeight());
    }

    @Test
    public void fileUtilWritesNothingWhenTheDownloadFails() throws Exception {
        store = ThemeStore.start();
        String missing = "http://themes.example/android/launcher/missing.xml";
        // A failed download returns false from both methods and leaves no file behind, as the
        // checks below confirm.
        assertFalse(new FileUtil().writeFileUrl(missing, "missing.xml", "moffy", false));
        assertFalse(new FileUtil().writeImageUrl(missing, "missing.png", "moffy"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "moffy/missing.xml").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "moffy/missing.png").exists());
    }
}
