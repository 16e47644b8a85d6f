/*
 * Drives the deck info and card detail screens the way a user would, then checks the saved
 * screenshot, the share dialogs, the intents they start and the toasts they show. Each test
 * reaches its screen from MainActivity by tapping, and start turns the intent the previous
 * activity recorded into the next built activity. Where the app works off the main thread, waitFor
 * repeatedly runs the main looper's queued tasks and sleeps until a condition holds or about five
 * seconds pass. Screenshot tests clear GlobalDefine.IMAGE_DIR on disk first, because files left by
 * earlier tests would stay there.
 */
package com.evvenix.yxzg.ui.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evvenix.GlobalDefine;
import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.CustomerCardsGroupBean;
import com.evvenix.yxzg.db.CustomerCardsGroupDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13 deck screenshot and J14 share (deck info 分享, card detail menu 分享). Native graphics: the
 * media-store insert decodes the PNG (legacy graphics can't), and legacy's recording canvas takes
 * over a second to capture the deck, longer than 分享's 600 ms window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeckShareTest {

    @Test
    public void screenshotWritesDeckPng() throws Exception {
        Activity info = openDeckInfo();
        // Deleting before the click means the file count checked later sees only this test's
        // screenshot.
        deleteTree(new File(GlobalDefine.IMAGE_DIR)); // the folder is fixed once per test JVM
        info.findViewById(R.id.img_screenshot).performClick();
        // The loading dialog is already the latest dialog right after the click, so it is shown
        // before the save finishes.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在保存截图…", shadowOf(loading).getMessage().toString());
        // The save reports through a toast, and the loop keeps running main-looper tasks until
        // that toast has been posted.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("截图已保存至" + GlobalDefine.IMAGE_DIR + "目录下", ShadowToast.getTextOfLatestToast());
        assertTrue(!loading.isShowing());
        // Only names of the form evvenix_<digits>.png are counted; after the clean start, exactly
        // one should match.
        File[] files = new File(GlobalDefine.IMAGE_DIR).listFiles((d, n) -> n.matches("evvenix_\\d+\\.png"));
        assertEquals(1, files.length);
        byte[] png = Files.readAllBytes(files[0].toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The whole content, taller than the screen.
        assertTrue(image.getHeight() > info.findViewById(R.id.content_layout).getRootView().getHeight());
        // This takes the application's first recorded broadcast and expects it to be the
        // media-scan request for the new file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(files[0].getPath(), scan.getData().getPath());
    }

    @Test
    public void screenshotWriteFailureToasts() throws Exception {
        Activity info = openDeckInfo();
        File dir = new File(GlobalDefine.IMAGE_DIR);
        deleteTree(dir);
        dir.getParentFile().mkdirs();
        // With a plain file at the folder's path, the screenshot write has no directory to go into
        // and fails.
        assertTrue(dir.createNewFile()); // a plain file where the folder should be
        try {
            info.findViewById(R.id.img_screenshot).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("截图保存失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // This runs even when an assertion fails, so later tests can create the folder again.
            dir.delete();
        }
    }

    @Test
    public void deckShareSendsContentOnce() throws Exception {
        Activity info = openDeckInfo();
        View share = info.findViewById(R.id.cgia_share_btn);
        // 650 ms leaves a 50 ms margin over the 600 ms window.
        Thread.sleep(650); // the 600 ms window of 分享 is shared by every deck info screen
        share.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String labels = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels += list.getAdapter().getItem(i) + " ";
        }
        // Each label is appended with a trailing space, so the expected string ends in a space as
        // well.
        assertEquals("微信好友 朋友圈 QQ空间 新浪微博 更多 ", labels);
        ShadowDialog.getLatestDialog().cancel();
        // Cancelling only queues the cancel handling; running the looper lets it post the 分享取消
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());

        // The window opened by the first click has to expire before the next click counts.
        Thread.sleep(650);
        int shown = ShadowDialog.getShownDialogs().size();
        share.performClick();
        share.performClick(); // within 600 ms: ignored
        // Exactly one new dialog shows that the second click fell inside the window.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        // getNextStartedActivity consumes the recorded intent, so it can be read only once.
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("英雄战歌掌游宝\n这套英雄战歌牌组是否能战无不胜？等你来掌游宝和我PK\nhttp://www.cardsite.example",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertPng(send);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** Card detail menu: a named platform's app gets the intent only when installed. */
    @Test
    public void cardShareNeedsPlatformApp() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_card_guide).performClick();
        Activity guide = start(main);
        GridView cards = (GridView) guide.findViewById(R.id.grid_cards);
        // The card grid fills after the activity is set up, so this waits for its first child
        // before clicking.
        waitFor(() -> cards.getChildCount() > 0);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        Activity card = start(guide);

        // Without the platform app installed, no intent is recorded and a failure toast is shown.
        pick(card, 0); // 微信好友, app absent
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(card).getNextStartedActivity());

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registering a package with that name in the shadow package manager makes the app treat
        // it as installed, so the same pick now targets it.
        shadowOf(card.getPackageManager()).installPackage(wx);
        pick(card, 0);
        Intent send = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertNull(send.getStringExtra(Intent.EXTRA_SUBJECT)); // no title for 微信好友
        assertPng(send);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the share menu item and taps a platform row by its position; the same number is passed
     * as the position and the row id.
     */
    private static void pick(Activity card, int platform) {
        shadowOf(card).clickMenuItem(R.id.menu_share);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, platform, platform);
    }

    private static void assertPng(Intent send) {
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // length() is 0 for a missing file, so this also proves the shared image was written.
        assertTrue(new File(stream.getPath()).length() > 0);
    }

    /** 牌组模拟 → the saved deck → deck info, with its statistics loaded. */
    private static Activity openDeckInfo() throws Exception {
        // Five hero ids plus 25 normal ids make 30 cards, the count openDeckInfo waits for below.
        new CustomerCardsGroupDataHelper(RuntimeEnvironment.getApplication()).insert(new CustomerCardsGroupBean(
                "骑士系牌组01", "1", "1,2,13,14,17", "3,3,4,4,5,5,7,7,8,8,9,9,10,10,11,11,15,15,16,16,20,20,21,21,22"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_deck_simulation).performClick();
        Activity decks = start(main);
        GridView grid = (GridView) decks.findViewById(R.id.gs_gridView);
        // With a null view, only the position, 1, reaches the grid's item listener.
        grid.performItemClick(null, 1, 1);
        Activity info = start(decks);
        GridView cards = (GridView) info.findViewById(R.id.cards_grid_view);
        waitFor(() -> cards.getAdapter().getCount() == 30);
        return info;
    }

    private static Activity start(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Building whatever class the intent names, with that same intent, lets start follow any
        // screen transition.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms sleep, so a condition that never holds fails after roughly
        // five seconds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Re-checking after the loop turns a timeout into a test failure.
        assertTrue(done.getAsBoolean());
    }

    private static void deleteTree(File f) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion;
        // children are removed before their folder.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }
}
