/*
 * Exercises the wallet adapter that turns GoodsCurRecordBean records into list rows: user name,
 * formatted raid time, a "夺宝N次" count with the number coloured, an avatar and a VIP badge. The
 * first test lays out a real ListView so the framework builds the rows, then clicks the badge,
 * which routes through the engine's topic helper to external page 19. The second test calls
 * getView directly to check how the is_vip flag and the "f_config_vip_effect" switch on the
 * UcmManager singleton combine. The switch is always set before rows are bound.
 */
package com.evvenix.wallet.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.wallet.R;
import com.evvenix.wallet.bean.GoodsCurRecordBean;
import com.evvenix.yxzg.ui.game.CardPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J18: the wallet's goods record list. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailListAdapterTest {

    /**
     * Name colour expected for an is_vip "1" row while the effect switch is on.
     */
    private static final int VIP_COLOR = 0xFFE8453C;
    /**
     * Name colour expected for ordinary rows, and for VIP rows once the switch is off.
     */
    private static final int T_3 = 0xFFE6E6E6;

    @Test
    public void listsRecordsAndVipBadgeOpensVipPage() {
        HashMap<Integer, Class> external = new HashMap<>();
        // Only id 19 is registered, bound to CardPicActivity, so the intent started by the badge
        // click can be recognised by class name.
        external.put(19, CardPicActivity.class);
        AppEngine.getInstance().getTopicHelper().init(new HashMap<Integer, Class>(), external);
        UcmManager.getInstance().setBoolConfig("f_config_vip_effect", true);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        GoodsDetailListAdapter adapter = new GoodsDetailListAdapter(activity);
        adapter.setRecordList(Arrays.asList(record("1", "龙骑士", "12"), record("0", "旅人", "3")));
        list.setAdapter(adapter);
        // A fixed 480x800 measure and layout makes the ListView create its child rows; without it
        // getChildCount would stay 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Drains pending main-looper work, such as posted image loads, before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());

        View row = list.getChildAt(0);
        assertEquals("龙骑士", text(row, R.id.record_user_name));
        // raid_time is stored as 1700000000 and the row must show the yyyy-MM-dd HH:mm form of
        // 1700000000000 ms, so the adapter scales seconds by 1000. Both sides use the default time
        // zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1700000000000L)), text(row, R.id.record_date));
        Spanned count = (Spanned) ((TextView) row.findViewById(R.id.record_count)).getText();
        assertEquals("夺宝12次", count.toString());
        // Only the number carries the colour span. For raid_num "12" in "夺宝12次", the span starts
        // after the two leading characters and covers indices 2 to 4, end exclusive.
        ForegroundColorSpan span = count.getSpans(0, count.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF8A00, span.getForegroundColor());
        assertEquals("12", count.subSequence(count.getSpanStart(span), count.getSpanEnd(span)).toString());
        assertNotNull(((ImageView) row.findViewById(R.id.record_header)).getDrawable()); // empty-uri avatar
        assertEquals("旅人", text(list.getChildAt(1), R.id.record_user_name));

        // Row 0 is the VIP record with the switch on, so its badge is shown and can take the
        // click.
        row.findViewById(R.id.record_user_vip).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardPicActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The VIP colour and badge need both is_vip "1" and the config on; recycled rows are reset. */
    @Test
    public void vipBranches() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsDetailListAdapter adapter = new GoodsDetailListAdapter(activity);
        adapter.setRecordList(Arrays.asList(record("1", "甲", "1"), record("0", "乙", "1")));
        ListView parent = new ListView(activity);

        UcmManager.getInstance().setBoolConfig("f_config_vip_effect", true);
        // A null convertView forces a fresh row; position 0 is the is_vip "1" record.
        View row = adapter.getView(0, null, parent);
        assertName(row, VIP_COLOR, View.VISIBLE);
        // Passing the VIP row back as convertView for position 1 shows that binding writes both
        // the colour and the badge visibility on every call, not only for VIP records.
        assertName(adapter.getView(1, row, parent), T_3, View.GONE);

        UcmManager.getInstance().setBoolConfig("f_config_vip_effect", false);
        // With the switch off, even an is_vip "1" record gets the ordinary colour and a GONE
        // badge.
        assertName(adapter.getView(0, null, parent), T_3, View.GONE);
    }

    private static void assertName(View row, int color, int badge) {
        assertEquals(color, ((TextView) row.findViewById(R.id.record_user_name)).getCurrentTextColor());
        assertEquals(badge, row.findViewById(R.id.record_user_vip).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Every record gets the same raid_time, so only the VIP flag, the name and the count vary
     * between rows.
     */
    private static GoodsCurRecordBean record(String vip, String name, String num) {
        GoodsCurRecordBean bean = new GoodsCurRecordBean();
        bean.setIs_vip(vip);
        bean.setUser_name(name);
        bean.setRaid_time(1700000000L);
        bean.setRaid_num(num);
        return bean;
    }
}
