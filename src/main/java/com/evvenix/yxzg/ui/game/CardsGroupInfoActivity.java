/*
 * Shows one saved card group passed in through the intent, with its card grid and a set of deck
 * statistics. On a background thread, readData loads the game tables through GameParser and
 * readCustomerCardsGroupFromDb turns the group's comma-separated card ids into card beans. While
 * doing so it adds each card into instance tallies: rarity, type, race, effects box, compose cost,
 * and energy/attack/hp buckets. It then posts WHAT_CARDS_LIST_OK to mHandler, which fills the
 * adapters and builds the statistic views on the main thread. Screenshot and share both capture
 * the content layout as a bitmap: screenshots are written to disk on another thread and report
 * back through handler messages, while shares keep the bitmap for getShareContent.
 */
package com.evvenix.yxzg.ui.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.FontGradientHelper;
import com.evvenix.model.ShareContentModel;
import com.evvenix.share.ShareHelper;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yxzg.GameParser;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.adapter.CgiaCardGroudCountAdapter;
import com.evvenix.yxzg.adapter.CgiaEffectsBoxGridAdapter;
import com.evvenix.yxzg.adapter.CgiaLeftListAdapter;
import com.evvenix.yxzg.adapter.CgiaRaceGridAdapter;
import com.evvenix.yxzg.bean.CustomerCardsGroupBean;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.bean.TblCardTypeBean;
import com.evvenix.yxzg.bean.TblCategoryBean;
import com.evvenix.yxzg.bean.TblEffectsBoxBean;
import com.evvenix.yxzg.bean.TblRaceBean;
import com.evvenix.yxzg.bean.TblRarityBean;
import com.evvenix.yxzg.ui.game.dialog.CardPicPop;
import com.evvenix.yxzg.ui.view.GameGridView;
import com.evvenix.yxzg.util.GameImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描 述：卡组信息页
 */
public class CardsGroupInfoActivity extends BaseActivity implements View.OnClickListener, PlatformCallBack, ShareContentListener  {
    /**
     * Key of the Serializable CustomerCardsGroupBean extra that onCreate reads; other screens must
     * use the same key when starting this one.
     */
    public static final String CARD_GROUP = "CARD_GROUP";
    /**
     * Static, so the 600 ms throttle in allowNext is shared by every instance of this screen, not
     * kept per page.
     */
    private static long lastTime;
    private final int GROUD_INFO_SUCC = 1;
    private final int READ_CARDINFO_SUCC = 2;
    private final int COUNT_SUCC = 3;
    /**
     * Message codes that mHandler switches on: the two screenshot codes come from
     * saveBitmapToLocal and WHAT_CARDS_LIST_OK from readCustomerCardsGroupFromDb, both sent from
     * worker threads.
     */
    private final int SCREENSHOT_SAVE_SUCC = 4;
    private final int SCREENSHOT_SAVE_FAILURE = 5;
    private final int WHAT_CARDS_LIST_OK = 34;
    /**
     * Built as a field initializer while the activity is created on the main thread, so
     * handleMessage runs on the main thread and may touch views that the worker threads must not.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCREENSHOT_SAVE_SUCC:
                    // The hide is guarded because the loading dialog is created lazily and may
                    // already be closed when the result arrives.
                    if (mLoading != null && mLoading.isShow()) {
                        mLoading.hide();
                    }
                    ToastUtil.showToastLong(CardsGroupInfoActivity.this, "截图已保存至" + GlobalDefine.IMAGE_DIR + "目录下");
                    break;
                case SCREENSHOT_SAVE_FAILURE:
                    if (mLoading != null && mLoading.isShow()) {
                        mLoading.hide();
                    }
                    ToastUtil.showToast(CardsGroupInfoActivity.this, getResources().getString(R.string.screenshot_failed));
                    break;
                case WHAT_CARDS_LIST_OK:
                    // The loader thread has finished every tally before sending this message, so
                    // each show method below reads complete maps and arrays. showRarityLayout and
                    // showCardTypeLayout append child views without clearing, so this case relies
                    // on the message arriving once per screen.
                    cardsAdapter.setData(customerCardList, sTblCategoryMap, sTblRarityMap);
                    showRarityLayout();
                    showComposeCost();
                    showCostAttachHp();
                    showCardTypeLayout();
                    showRace();
                    showEffectsBox();
                    // setData must follow showCostAttachHp, because the count adapter it creates
                    // is built from the CgroudList that method fills.
                    setData();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private LinearLayout back_layout;
    private LinearLayout rarity_layout;
    private LinearLayout card_type_layout;
    private TextView effectsBoxTitleView;
    private GameGridView effectsBoxGridView;
    private TextView cgia_title;
    private TextView cgia_share_btn;
    private TextView cgia_Edit_btn;
    private TextView compose_cost_purple;
    private TextView compose_cost_orange;
    private TextView info_cardname;
    private GridView cgia_cardgroud_count;
    /**
     * Exactly three maps after showCostAttachHp: energy cost, attack and hp distributions, in that
     * order.
     */
    private List<Map<String, String>> CgroudList;
    private GridView cards_grid_view;
    /**
     * One entry per id occurrence in the group, so a card listed twice appears twice.
     * sortCustomerCardList replaces this list with a new, interleaved one.
     */
    private List<TblCardBean.DataBean> customerCardList;
    /**
     * Card table keyed by the integer card id, filled by readData; when it is null,
     * readCustomerCardsGroupFromDb returns before building anything.
     */
    private SparseArray<TblCardBean.DataBean> sTblCardBean;
    private View root_view;
    private ImageView img_screenshot;
    /**
     * Running totals from every card's compose_cost: the first number goes to purple, the optional
     * second to orange.
     */
    private int composeCostPurpleNum = 0;
    private int composeCostOrangeNum = 0;
    private Thread screenshotSaveThread;
    private LoadingProgressUtil mLoading;
    /**
     * Card type id to the number of cards of that type in the group; created lazily by
     * caleCardType, so it is null when no card was counted.
     */
    private HashMap<String, Integer> cardTypeMap;
    private String cards_explain = "";
    private TextView cgi_cards_explain;
    private CustomerCardsGroupBean mCustomerCardsGroupBean;
    /**
     * Category id to category bean, built by readData; the card adapter and the edit button look
     * categories up here.
     */
    private HashMap<String, TblCategoryBean.DataBean> sTblCategoryMap;
    private HashMap<String, TblRarityBean.DataBean> sTblRarityMap;
    /**
     * Rarity id to card count, created lazily by caleRarity and read by showRarityLayout, which
     * shows 0 for ids absent from it.
     */
    private HashMap<String, Integer> rarityMap;
    private List<TblCategoryBean.DataBean> sTblCategory;
    private List<TblRarityBean.DataBean> sTblRarityBean;
    private List<TblEffectsBoxBean.DataBean> sTblEffectsBoxBean;
    /**
     * Effects box id to the number of cards that list it, created lazily by caleEffectsBox.
     */
    private HashMap<String, Integer> effectsBoxMap;
    private List<TblEffectsBoxBean.DataBean> effectsBoxList;
    private List<TblCardTypeBean.DataBean> sTblCardTypeBean;
    /**
     * Race id to card count, created lazily by caleRace.
     */
    private HashMap<String, Integer> raceMap;
    private TextView raceTitleView;
    private GameGridView raceGridView;
    private List<TblRaceBean.DataBean> raceList;
    private List<TblRaceBean.DataBean> sTblRaceBean;
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // position indexes customerCardList, which matches the grid order after
            // sortCustomerCardList.
            showCardsInfo(customerCardList.get(position));
        }
    };
    private CgiaLeftListAdapter cardsAdapter;

    private CgiaRaceGridAdapter raceAdapter;

    private CgiaCardGroudCountAdapter countAdapter;

    private CgiaEffectsBoxGridAdapter effectsBoxAdapter;

    /**
     * Loader thread started by startThread and interrupted in onDestroy.
     */
    private Thread thread;

    /**
     * Eight buckets per stat: indexes 0 to 6 hold cards whose value is exactly that number, index
     * 7 holds every value of 7 or more.
     */
    private int[] costNumArray = {0, 0, 0, 0, 0, 0, 0, 0};
    private int[] attackNumArray = {0, 0, 0, 0, 0, 0, 0, 0};
    private int[] hpNumArray = {0, 0, 0, 0, 0, 0, 0, 0};


    private ShareManager mShareManager;
    /**
     * Captured in doShare and read later by getShareContent, so a share only uses the page as it
     * looked when the share button was pressed.
     */
    private Bitmap shareBitMap;
    private ShareHelper mShareHelper;

    /**
     * Views and the card adapter are set up before the loader thread starts, because the handler
     * message it eventually posts writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenAcitonBar();
        setContentView(R.layout.cards_group_info_activity);

        mShareManager = new ShareManager(this);

        root_view = findViewById(R.id.root_view);
        rarity_layout = (LinearLayout) findViewById(R.id.rarity_layout);
        card_type_layout = (LinearLayout) findViewById(R.id.card_type_layout);
        effectsBoxTitleView = (TextView) findViewById(R.id.cgia_statistics);
        effectsBoxGridView = (GameGridView) findViewById(R.id.cgia_skill_grid);
        raceGridView = (GameGridView) findViewById(R.id.cgia_kind_grid);
        raceTitleView = (TextView) findViewById(R.id.cgia_kind_statistics);
        compose_cost_purple = (TextView) findViewById(R.id.compose_cost_purple);
        compose_cost_orange = (TextView) findViewById(R.id.compose_cost_orange);
        cards_grid_view = (GridView) findViewById(R.id.cards_grid_view);

        cardsAdapter = new CgiaLeftListAdapter(CardsGroupInfoActivity.this);
        cards_grid_view.setAdapter(cardsAdapter);
        cards_grid_view.setOnItemClickListener(onItemClickListener);

        // Without extras mCustomerCardsGroupBean stays null; the loader then returns early, no
        // list message is sent, and the page keeps its empty layout.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            mCustomerCardsGroupBean = (CustomerCardsGroupBean) extra.getSerializable(CARD_GROUP);
        }

        initView();
        startThread();

        // Created after the thread starts, but only the screenshot path uses it, and that path
        // also creates it if it is missing.
        mLoading = new LoadingProgressUtil(this);
    }

    /**
     * readData has to run before readCustomerCardsGroupFromDb on the same thread, because the card
     * lookup needs sTblCardBean and the handler needs the other tables that readData fills.
     */
    public void startThread(){
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                readData();
                readCustomerCardsGroupFromDb();
            }
        });
        thread.start();
    }

    /**
     * Opens the card's picture popup centred over the whole page.
     */
    private void showCardsInfo(TblCardBean.DataBean dataBean) {
        CardPicPop pop = new CardPicPop(this, dataBean);
        pop.showAtLocation(root_view, Gravity.CENTER, 0, 0);
    }


    /**
     * Hero ids come first, then normal ids, each a comma-separated string. For example, hero "101"
     * and normal "5,5" give the ids [101, 5, 5]; card 5 is counted twice in every tally, and both
     * list entries are the same bean object from the sparse array. An id that fails
     * Integer.valueOf, including the single empty piece from splitting "", is skipped by the
     * catch.
     */
    private void readCustomerCardsGroupFromDb() {
        if (mCustomerCardsGroupBean == null || sTblCardBean == null) {
            return;
        }
        List<String> idsList = new ArrayList<>();
        String heroIds = mCustomerCardsGroupBean.getHero_cards();
        String normalIds = mCustomerCardsGroupBean.getNormal_cards();
        if (heroIds != null) {
            String[] ids = heroIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                idsList.add(ids[i]);
            }
        }
        if (normalIds != null) {
            String[] ids = normalIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                idsList.add(ids[i]);
            }
        }
        // Reuses the list if it exists; the tally fields are only ever added to, never reset, so
        // this method is meant to run once per screen.
        if (customerCardList != null) {
            customerCardList.clear();
        } else {
            customerCardList = new ArrayList<>();
        }
        TblCardBean.DataBean tblCardBean;
        for (String id : idsList) {
            try {
                tblCardBean = sTblCardBean.get(Integer.valueOf(id));
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            // A numeric id that is missing from the card table is neither added nor counted, so
            // the statistics always match the cards shown.
            if (tblCardBean != null) {
                // Each bean is marked with count 1, and a repeated id sets the same value again on
                // the shared object.
                tblCardBean.setCount(1);
                caleRarity(tblCardBean);
                caleComposeCost(tblCardBean);
                caleCostAttachHp(tblCardBean);
                caleCardType(tblCardBean);
                caleRace(tblCardBean);
                caleEffectsBox(tblCardBean);
                customerCardList.add(tblCardBean);
            } else {
                ToastUtil.showToast(this, "data中没有该卡牌" + id);
            }
        }
        // Sorting happens on the worker thread before the message, so the main thread only ever
        // sees the final order.
        sortCustomerCardList();
        Message message = new Message();
        message.what = WHAT_CARDS_LIST_OK;
        mHandler.sendMessage(message);

    }

    /**
     * The list is first sorted by sort_order_id. The first half then goes to the even positions
     * and the second half to the odd ones, so a grid filled two per row shows the first half down
     * the left column and the rest down the right. For example, sorted [a,b,c,d,e] gives halfSize
     * 3, halves [a,b,c] and [d,e], and the result [a,d,b,e,c].
     */
    private void sortCustomerCardList() {
        // 先按 sort_order_id 排序
        Collections.sort(customerCardList, new Comparator<TblCardBean.DataBean>() {
            @Override
            public int compare(TblCardBean.DataBean lhs, TblCardBean.DataBean rhs) {
                return lhs.getSort_order_id().compareTo(rhs.getSort_order_id());
            }
        });

        // 再按左右两边排列方式重排
        int size = customerCardList.size();
        int halfSize = size / 2;
        // An odd size is rounded up, so the left half takes the extra card; an empty list gives
        // two empty halves and an empty result.
        if (size % 2 > 0) {
            halfSize++;
        }
        // These subList views are backed by the sorted list. That list is only read after
        // customerCardList is pointed at a new ArrayList below, so the views stay valid while it
        // is refilled.
        List<TblCardBean.DataBean> dataBeanList1 = customerCardList.subList(0, halfSize);
        List<TblCardBean.DataBean> dataBeanList2 = customerCardList.subList(halfSize, size);
        customerCardList = new ArrayList<>();
        int index1 = 0;
        int index2 = 0;
        for (int i = 0; i < size; i++) {
            if (i % 2 == 0) {
                customerCardList.add(dataBeanList1.get(index1));
                index1++;
            } else {
                customerCardList.add(dataBeanList2.get(index2));
                index2++;
            }
        }
    }

    /**
     * compose_cost is "purple" or "purple,orange": "3" adds 3 to purple, and "3,10" adds 3 to
     * purple and 10 to orange. Values with more than two parts are ignored. In the two-part case
     * both numbers are parsed before either is added, so a bad second number adds nothing at all.
     */
    private void caleComposeCost(TblCardBean.DataBean data) {
        String costStr = data.getCompose_cost();
        if (costStr != null) {
            String[] costs = costStr.split(",");
            if (costs.length == 1) {
                try {
                    int purpleNum = Integer.parseInt(costs[0]);
                    composeCostPurpleNum += purpleNum;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (costs.length == 2) {
                try {
                    int purpleNum = Integer.parseInt(costs[0]);
                    int orangeNum = Integer.parseInt(costs[1]);
                    composeCostPurpleNum += purpleNum;
                    composeCostOrangeNum += orangeNum;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts how many cards share each rarity id; showRarityLayout reads the result.
     */
    private void caleRarity(TblCardBean.DataBean data) {
        if (rarityMap == null) {
            rarityMap = new HashMap<>();
        }
        if (rarityMap.containsKey(data.getRarity())) {
            int num = rarityMap.get(data.getRarity());
            num++;
            rarityMap.put(data.getRarity(), num);
        } else {
            rarityMap.put(data.getRarity(), 1);
        }
    }

    /**
     * Counts cards per card_type id for showCardTypeLayout.
     */
    private void caleCardType(TblCardBean.DataBean data) {
        if (cardTypeMap == null) {
            cardTypeMap = new HashMap<>();
        }
        if (cardTypeMap.containsKey(data.getCard_type())) {
            int num = cardTypeMap.get(data.getCard_type());
            num++;
            cardTypeMap.put(data.getCard_type(), num);
        } else {
            cardTypeMap.put(data.getCard_type(), 1);
        }
    }

    /**
     * Counts cards per card_race id for showRace.
     */
    private void caleRace(TblCardBean.DataBean data) {
        if (raceMap == null) {
            raceMap = new HashMap<>();
        }
        if (raceMap.containsKey(data.getCard_race())) {
            int num = raceMap.get(data.getCard_race());
            num++;
            raceMap.put(data.getCard_race(), num);
        } else {
            raceMap.put(data.getCard_race(), 1);
        }
    }

    /**
     * A card adds one to every effects box id in its comma-separated effects_box string, so one
     * card can raise several counts.
     */
    private void caleEffectsBox(TblCardBean.DataBean data) {
        if (effectsBoxMap == null) {
            effectsBoxMap = new HashMap<>();
        }
        String[] effectBoxIds = data.getEffects_box().split(",");
        for (String effectBoxId : effectBoxIds) {
            if (effectsBoxMap.containsKey(effectBoxId)) {
                int num = effectsBoxMap.get(effectBoxId);
                num++;
                effectsBoxMap.put(effectBoxId, num);
            } else {
                effectsBoxMap.put(effectBoxId, 1);
            }
        }
    }

    /**
     * Runs on the loader thread. Any table GameParser returns as null leaves its field null, and
     * for categories and rarities the id map stays null too.
     */
    private void readData() {
        sTblCategory = GameParser.getTblCategory(this);
        sTblCardBean = GameParser.getTblCardSparseArray(this);
        sTblRarityBean = GameParser.getTblRarityBean(this);
        sTblCardTypeBean = GameParser.getTblCardTypeBean(this);
        sTblRaceBean = GameParser.getTblRace(this);
        sTblEffectsBoxBean = GameParser.getTblEffectsBoxBean(this);

        if (sTblCategory != null) {
            sTblCategoryMap = new HashMap<>();
            for (TblCategoryBean.DataBean data : sTblCategory) {
                sTblCategoryMap.put(data.getId(), data);
            }
        }
        if (sTblRarityBean != null) {
            sTblRarityMap = new HashMap<>();
            for (TblRarityBean.DataBean data : sTblRarityBean) {
                sTblRarityMap.put(data.getId(), data);
            }
        }
    }

    /**
     * Wires the back, share, screenshot and edit controls to onClick and applies the gradient font
     * to the title and both buttons.
     */
    private void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        cgia_cardgroud_count = (GridView) findViewById(R.id.cgia_cardgroud_count);
        cgi_cards_explain = (TextView) findViewById(R.id.cgi_cards_explain);
        cgia_share_btn = (TextView) findViewById(R.id.cgia_share_btn);
        FontGradientHelper.setFontGradient(cgia_share_btn, 0);
        cgia_share_btn.setOnClickListener(this);
        cgia_title = (TextView) findViewById(R.id.cgia_title);
        FontGradientHelper.setFontGradient(cgia_title, 0);
        img_screenshot = (ImageView) findViewById(R.id.img_screenshot);
        info_cardname = (TextView) findViewById(R.id.info_cardname);
        img_screenshot.setOnClickListener(this);

        cgia_Edit_btn = (TextView) findViewById(R.id.cgia_Edit_btn);
        FontGradientHelper.setFontGradient(cgia_Edit_btn, 0);
        cgia_Edit_btn.setOnClickListener(this);

    }

    /**
     * Each value lands in a bucket either by an exact string match "0" to "6" or by a parsed value
     * of 7 or more. For example, "4" lands in bucket 4, "9" and "07" in bucket 7. A value such as
     * "03" or "-1", or one that is empty or non-numeric, matches no branch and is counted in no
     * bucket.
     */
    private void caleCostAttachHp(TblCardBean.DataBean data) {
        // 耗费
        int costNum = 0;
        String cost = data.getEnergy_cost();
        if (!TextUtils.isEmpty(cost)) {
            try {
                costNum = Integer.parseInt(cost);
            } catch (Exception e) {
                costNum = 0;
            }
        }
        if ("0".equals(cost)) {
            costNumArray[0]++;
        } else if ("1".equals(cost)) {
            costNumArray[1]++;
        } else if ("2".equals(cost)) {
            costNumArray[2]++;
        } else if ("3".equals(cost)) {
            costNumArray[3]++;
        } else if ("4".equals(cost)) {
            costNumArray[4]++;
        } else if ("5".equals(cost)) {
            costNumArray[5]++;
        } else if ("6".equals(cost)) {
            costNumArray[6]++;
        } else if (costNum >= 7) {
            costNumArray[7]++;
        }
        // 生命力
        int hpNum = 0;
        String hp = data.getHp();

        if (!TextUtils.isEmpty(hp)) {
            try {
                hpNum = Integer.parseInt(hp);
            } catch (Exception e) {
                hpNum = 0;
            }
        }
        if ("0".equals(hp)) {
            hpNumArray[0]++;
        } else if ("1".equals(hp)) {
            hpNumArray[1]++;
        } else if ("2".equals(hp)) {
            hpNumArray[2]++;
        } else if ("3".equals(hp)) {
            hpNumArray[3]++;
        } else if ("4".equals(hp)) {
            hpNumArray[4]++;
        } else if ("5".equals(hp)) {
            hpNumArray[5]++;
        } else if ("6".equals(hp)) {
            hpNumArray[6]++;
        } else if (hpNum >= 7) {
            hpNumArray[7]++;
        }

        // 攻击力
        int attachNum = 0;
        String attach = data.getAttach();
        if (!TextUtils.isEmpty(attach)) {
            try {
                attachNum = Integer.parseInt(attach);
            } catch (Exception e) {
                attachNum = 0;
            }
        }
        if ("0".equals(attach)) {
            attackNumArray[0]++;
        } else if ("1".equals(attach)) {
            attackNumArray[1]++;
        } else if ("2".equals(attach)) {
            attackNumArray[2]++;
        } else if ("3".equals(attach)) {
            attackNumArray[3]++;
        } else if ("4".equals(attach)) {
            attackNumArray[4]++;
        } else if ("5".equals(attach)) {
            attackNumArray[5]++;
        } else if ("6".equals(attach)) {
            attackNumArray[6]++;
        } else if (attachNum >= 7) {
            attackNumArray[7]++;
        }

    }

    /**
     * Builds one string map per stat, each with "type" set to "1" for cost, "2" for attack or "3"
     * for hp, and keys "0" to "7" holding the bucket counts as text. The list order cost, attack,
     * hp is what the count adapter receives.
     */
    private void showCostAttachHp() {
        if (CgroudList != null) {
            CgroudList.clear();
        } else {
            CgroudList = new ArrayList<>();
        }

        Map<String, String> costMap = new HashMap<>();
        costMap.put("type", "1");
        costMap.put("0", costNumArray[0] + "");
        costMap.put("1", costNumArray[1] + "");
        costMap.put("2", costNumArray[2] + "");
        costMap.put("3", costNumArray[3] + "");
        costMap.put("4", costNumArray[4] + "");
        costMap.put("5", costNumArray[5] + "");
        costMap.put("6", costNumArray[6] + "");
        costMap.put("7", costNumArray[7] + "");
        CgroudList.add(costMap);

        Map<String, String> attachMap = new HashMap<>();
        attachMap.put("type", "2");
        attachMap.put("0", attackNumArray[0] + "");
        attachMap.put("1", attackNumArray[1] + "");
        attachMap.put("2", attackNumArray[2] + "");
        attachMap.put("3", attackNumArray[3] + "");
        attachMap.put("4", attackNumArray[4] + "");
        attachMap.put("5", attackNumArray[5] + "");
        attachMap.put("6", attackNumArray[6] + "");
        attachMap.put("7", attackNumArray[7] + "");
        CgroudList.add(attachMap);

        Map<String, String> hpMap = new HashMap<>();
        hpMap.put("type", "3");
        hpMap.put("0", hpNumArray[0] + "");
        hpMap.put("1", hpNumArray[1] + "");
        hpMap.put("2", hpNumArray[2] + "");
        hpMap.put("3", hpNumArray[3] + "");
        hpMap.put("4", hpNumArray[4] + "");
        hpMap.put("5", hpNumArray[5] + "");
        hpMap.put("6", hpNumArray[6] + "");
        hpMap.put("7", hpNumArray[7] + "");
        CgroudList.add(hpMap);


    }

    /**
     * cards_explain is only set to "" in this class, so the explanation block is hidden unless
     * that field is given text before this runs.
     */
    public void setData() {
        countAdapter = new CgiaCardGroudCountAdapter(CgroudList, this);
        cgia_cardgroud_count.setAdapter(countAdapter);

        if (mCustomerCardsGroupBean != null) {
            info_cardname.setText(mCustomerCardsGroupBean.getGroup_name());
        }
        if (TextUtils.isEmpty(cards_explain)) {
            findViewById(R.id.cgia_layout_cardsgroup).setVisibility(View.GONE);
        } else {
            cgi_cards_explain.setText(cards_explain);
        }
    }

    /**
     * Shows the totals caleComposeCost gathered; both stay "0" when no card had a compose cost.
     */
    private void showComposeCost() {
        compose_cost_purple.setText("" + composeCostPurpleNum);
        compose_cost_orange.setText("" + composeCostOrangeNum);
    }

    /**
     * Walks the effects box table rather than the map, so the grid follows table order. Only boxes
     * used by at least one card are kept, and each keeps its count on the shared table bean. When
     * either source is null, the title's visibility is left as the layout sets it.
     */
    private void showEffectsBox() {
        if (sTblEffectsBoxBean != null && effectsBoxMap != null) {
            effectsBoxList = new ArrayList<>();
            for (TblEffectsBoxBean.DataBean box : sTblEffectsBoxBean) {
                if (effectsBoxMap.containsKey(box.getId())) {
                    int count = effectsBoxMap.get(box.getId());
                    box.setCount(count);
                    effectsBoxList.add(box);
                }
            }
            if (effectsBoxList.size() > 0) {
                effectsBoxTitleView.setVisibility(View.VISIBLE);
                effectsBoxAdapter = new CgiaEffectsBoxGridAdapter(effectsBoxList);
                effectsBoxGridView.setAdapter(effectsBoxAdapter);
            } else {
                effectsBoxTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same scheme as showEffectsBox: races are kept in table order, only those with cards, and
     * each carries its count.
     */
    private void showRace() {
        if (sTblRaceBean != null && raceMap != null) {
            raceList = new ArrayList<>();
            for (TblRaceBean.DataBean data : sTblRaceBean) {
                if (raceMap.containsKey(data.getId())) {
                    int count = raceMap.get(data.getId());
                    data.setCount(count);
                    raceList.add(data);
                }
            }
            if (raceList.size() > 0) {
                raceTitleView.setVisibility(View.VISIBLE);
                raceAdapter = new CgiaRaceGridAdapter(raceList);
                raceGridView.setAdapter(raceAdapter);
            } else {
                raceTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one row per card type in the table, including types with 0 cards. The divider is hidden
     * on the first row only.
     */
    private void showCardTypeLayout() {
        if (sTblCardTypeBean == null) {
            card_type_layout.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < sTblCardTypeBean.size(); i++) {
            TblCardTypeBean.DataBean data = sTblCardTypeBean.get(i);
            LinearLayout cardTypeInfoView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_cards_group_info_card_type, null);
            View line = cardTypeInfoView.findViewById(R.id.line);
            TextView name = (TextView) cardTypeInfoView.findViewById(R.id.name);
            TextView num = (TextView) cardTypeInfoView.findViewById(R.id.num);
            if (i == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            int count = cardTypeMap != null && cardTypeMap.containsKey(data.getId()) ? cardTypeMap.get(data.getId()) : 0;
            name.setText(data.getCard_type_name());
            num.setText(String.valueOf(count));

            // The row is inflated without a parent, so it gets LinearLayout params only once
            // addView runs; the weight therefore has to be set afterwards, and weight 1 makes
            // every row take an equal share.
            card_type_layout.addView(cardTypeInfoView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardTypeInfoView.getLayoutParams();
            layoutParams.weight = 1;
            cardTypeInfoView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Adds one icon-and-count view per rarity in the table, with 0 for rarities absent from
     * rarityMap. Unlike the card type block, a missing table leaves the layout visible and empty.
     */
    private void showRarityLayout() {
        if (sTblRarityBean == null) {
            return;
        }
        for (TblRarityBean.DataBean data : sTblRarityBean) {
            LinearLayout rarityInfoView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_cards_group_info_rarity, null);
            ImageView imgView = (ImageView) rarityInfoView.findViewById(R.id.img);
            TextView num = (TextView) rarityInfoView.findViewById(R.id.num);
            int count = rarityMap != null && rarityMap.containsKey(data.getId()) ? rarityMap.get(data.getId()) : 0;
            GameImageUtil.loadLocalImgExist(imgView.getContext(), imgView, data.getRarity_small_img_ossdata(), 0);
            num.setText(String.valueOf(count));
            rarity_layout.addView(rarityInfoView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                ActivityUtils.goBack(this);
                break;
            // Screenshots have no click throttle, unlike sharing.
            case R.id.img_screenshot:
                screenshotView();
                break;
            case R.id.cgia_share_btn:
                if (allowNext()) {
                    doShare();
                }
                break;
            // The edit screen gets the category id, the category name looked up in
            // sTblCategoryMap, and the whole group. This screen then finishes, so returning from
            // the editor does not come back here. It needs readData to have built the category map
            // and the group's category to be in it.
            case R.id.cgia_Edit_btn:
                Intent intent = new Intent(CardsGroupInfoActivity.this, CardsGroupMakeActivity.class);
                intent.putExtra("CATEGORY_ID", mCustomerCardsGroupBean.getCategory_id());
                intent.putExtra("CATEGORY_NAME", sTblCategoryMap.get(mCustomerCardsGroupBean.getCategory_id()).getCategory_name());
                Bundle bundle = new Bundle();
                bundle.putSerializable("CUSTOMER_CARDS_GROUP", mCustomerCardsGroupBean);
                intent.putExtras(bundle);
                ActivityUtils.next(this, intent, 201);
                finish();
                break;
        }
    }

    /**
     * Every way of closing this screen, whether back key, back button or the edit button, passes
     * through here and sets the static flag on CgroupSimulationActivity.
     */
    @Override
    public void finish() {
        super.finish();
        CgroupSimulationActivity.backFromGroupInfoActivity = true;
    }


    /**
     * 禁止快速点击
     */
    public static boolean allowNext() {
        // Returns false for a call within 600 ms of the last accepted one, and then lastTime is
        // not moved. For example, accepted at 1000 ms, a call at 1500 is refused (500 ≤ 600) and a
        // call at 1700 is accepted (700). While lastTime is still 0, the first call is always
        // accepted.
        long now = System.currentTimeMillis();
        long timeSpeed = now - lastTime;
        if (timeSpeed <= 600) {
            return false;
        }
        lastTime = now;
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The screenshot button is hidden while the content layout is drawn into a bitmap on the main
     * thread, so it is left out of the image. It becomes visible again right away, and only the
     * file write goes to the worker thread. The loading dialog stays up until the handler gets the
     * result message.
     */
    private void screenshotView() {
        img_screenshot.setVisibility(View.INVISIBLE);
        if (mLoading == null) {
            mLoading = new LoadingProgressUtil(this);
        }
        mLoading.show(getResources().getString(R.string.saving_screenshot));
        final Bitmap bitmap = AndroidApiUtils.getBitmapByView((LinearLayout) findViewById(R.id.content_layout), false);
        screenshotSaveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                saveBitmapToLocal(bitmap);
            }
        });
        screenshotSaveThread.start();
        img_screenshot.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the screenshot thread. A null bitmap writes nothing and posts the failure message.
     */
    public void saveBitmapToLocal(Bitmap bitmap) {
        if (bitmap != null) {
            String fileName = GlobalDefine.IMAGE_DIR;
            File file = new File(fileName);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name comes from the current millisecond, so two saves within the same
            // millisecond would share one name.
            fileName = "evvenix_" + System.currentTimeMillis() + ".png";

            Boolean isSaveSuccess = false;
            FileOutputStream fos = null;
            File f = new File(GlobalDefine.IMAGE_DIR, fileName);
            try {
                fos = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                isSaveSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The scan and the MediaStore insert run whether or not the write succeeded; only the
            // message sent afterwards depends on isSaveSuccess.
            scanPhotos(GlobalDefine.IMAGE_DIR + "/" + fileName, this, fileName);
            Message msg = new Message();
            if (isSaveSuccess) {
                msg.what = SCREENSHOT_SAVE_SUCC;
            } else {
                msg.what = SCREENSHOT_SAVE_FAILURE;
            }
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(SCREENSHOT_SAVE_FAILURE);
        }

    }

    /**
     * Sends a media-scan broadcast for the file and also inserts it into MediaStore images, with
     * fileName as both title and description; a FileNotFoundException from the insert is only
     * logged.
     */
    public void scanPhotos(String filePath, Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setData(uri);
        context.sendBroadcast(intent);
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), filePath, fileName, fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    private void doShare() {
        // Same capture as screenshotView, with the screenshot button hidden so it is not in the
        // shared image. The bitmap is kept for getShareContent instead of being saved.
        img_screenshot.setVisibility(View.INVISIBLE);
        shareBitMap = AndroidApiUtils.getBitmapByView((LinearLayout) findViewById(R.id.content_layout), false);
        mShareManager.show();
        img_screenshot.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through ActivityUtils.goBack, the same route as the on-screen back
        // button, and returns false instead of running the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.goBack(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        // Interrupting the threads and clearing every pending message and callback keeps a late
        // result from reaching handleMessage after the views are gone.
        super.onDestroy();
        if (thread != null) {
            thread.interrupt();
        }
        if (screenshotSaveThread != null) {
            screenshotSaveThread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 分享回调
     */
    @Override
    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        // The ShareHelper is created on first use and then reused for later platform actions.
        if (mShareHelper == null) {
            mShareHelper = new ShareHelper();
        }
        mShareHelper.onPlatformAction(this, actionType, platformType);
    }

    /**
     * 获取分享内容
     */
    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType platformType) {
        // Platforms are matched by enum name. Q_ZONE, WX_MOMENTS, MORE and SINA_WEIBO get a title,
        // text, the captured bitmap and link fields. Every platform gets the site fields.
        // WX_FRIEND gets a scaled copy of the bitmap, and every other platform gets the path of
        // the bitmap saved to a file.
        ShareContentModel model = new ShareContentModel();
        if ("Q_ZONE".equals(platformType.name()) || "WX_MOMENTS".equals(platformType.name()) || "MORE".equals(platformType.name()) || "SINA_WEIBO".equals(platformType.name())) {
            model.setTitle("英雄战歌掌游宝");
            model.setText("这套英雄战歌牌组是否能战无不胜？等你来掌游宝和我PK");
            model.setShareBitmap(shareBitMap);
            model.setTitleUrl("http://www.cardsite.example");
            model.setUrl("http://www.cardsite.example");
        }
        model.setSite("掌游宝");
        model.setSiteUrl("http://www.cardsite.example");
        if ("WX_FRIEND".equals(platformType.name())) {
            Bitmap bitmap = AndroidApiUtils.scaleBimap(shareBitMap);
            model.setShareBitmap(bitmap);
        } else {
            model.setImagePath(AndroidApiUtils.saveBitmapFile(shareBitMap));
        }
        return model;
    }
}
