/*
 * Shows the details of one game card passed in the launching intent: its picture, related-card
 * button, resolve and compose costs, source, effect boxes and per-rank upgrade stats, and lets the
 * user share a snapshot of the page. onCreate loads the card and three lookup tables through
 * GameParser in getData, then showData fills each section, hiding any section whose card field is
 * empty or "0". A scroll listener fades the action bar in as the content moves up and shows the
 * card name once the bar is nearly opaque. The share menu item captures content_layout as a bitmap
 * into shareBitMap, which getShareContent later packs per platform.
 */
package com.evvenix.yxzg.ui.game.cardinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.model.ShareContentModel;
import com.evvenix.module.guess.ui.widget.ObservableScrollView;
import com.evvenix.module.guess.ui.widget.ScrollViewListener;
import com.evvenix.share.ShareHelper;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.transition.ImageTransitionUtil;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yxzg.GameParser;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.bean.TblCardRankBean;
import com.evvenix.yxzg.bean.TblCardSourceBean;
import com.evvenix.yxzg.bean.TblEffectsBoxBean;
import com.evvenix.yxzg.ui.game.cardpic.CardPictureBrowserActivity;
import com.evvenix.yxzg.util.GameImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description :卡牌详情
 */

public class CardInfoActivity extends BaseActivity implements PlatformCallBack, ShareContentListener {
    private ObservableScrollView root_view;
    private LinearLayout content_layout;
    private View see_related_card;
    private View resolve_or_compose_layout, can_not_resolve_or_compose_layout;
    private TextView resolve_cost_purple, resolve_cost_orange, compose_cost_purple, compose_cost_orange;
    private View from_source_layout;
    private TextView from_source;
    private View effects_box_layout;
    private ListView effects_box_list_view;
    private View rank_layout;
    private GridView rank_grid_view;

    /**
     * Card read from the intent extra "CARD_BEAN"; when it is absent every show method does
     * nothing and the page stays empty.
     */
    private TblCardBean.DataBean cardInfoBean;
    private List<TblEffectsBoxBean.DataBean> sTblEffectsBoxBean;
    private List<TblCardRankBean.DataBean> sTblCardRankBean;
    /**
     * Card sources keyed by the integer form of the card's from_source value.
     */
    private SparseArray<TblCardSourceBean.DataBean> sTblCardSourceBean;
    private ShareManager mShareManager;
    /**
     * Snapshot of content_layout taken when the share item is tapped; getShareContent reads it, so
     * it must be set before the share panel opens.
     */
    private Bitmap shareBitMap;
    private ShareHelper mShareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_card_info);
        paddingStateBar(R.id.root_view);
        // Starts with a fully transparent bar and no title: alpha 0 minus 50 clamps to 0.
        updateActionBarBg(0, "");
        mShareManager = new ShareManager(this);
        initView();
        // getData must run before showData, because every show method reads cardInfoBean and the
        // lookup tables it loads.
        getData();
        showData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections are consumed here.
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            // The share panel opens only if the view could be turned into a bitmap.
            shareBitMap = AndroidApiUtils.getBitmapByView(content_layout, false);
            if (shareBitMap != null) {
                //带自定义UI
                mShareManager.show();
            }
        } else if (id == android.R.id.home) {
            // Reverses the shared-element transition on the card picture when supported, otherwise
            // uses the plain back navigation.
            if (ImageTransitionUtil.isTransitionSupported()) {
                finishAfterTransition();
            } else {
                ActivityUtils.goBack(this);
            }
        }
        return true;
    }

    private void initView() {
        root_view = (ObservableScrollView) findViewById(R.id.root_view);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        see_related_card = findViewById(R.id.see_related_card);
        resolve_or_compose_layout = findViewById(R.id.resolve_or_compose_layout);
        can_not_resolve_or_compose_layout = findViewById(R.id.can_not_resolve_or_compose_layout);
        resolve_cost_purple = (TextView) findViewById(R.id.resolve_cost_purple);
        resolve_cost_orange = (TextView) findViewById(R.id.resolve_cost_orange);
        compose_cost_purple = (TextView) findViewById(R.id.compose_cost_purple);
        compose_cost_orange = (TextView) findViewById(R.id.compose_cost_orange);
        from_source_layout = findViewById(R.id.from_source_layout);
        from_source = (TextView) findViewById(R.id.from_source);
        effects_box_layout = findViewById(R.id.effects_box_layout);
        effects_box_list_view = (ListView) findViewById(R.id.effects_box_list_view);
        rank_layout = findViewById(R.id.rank_layout);
        rank_grid_view = (GridView) findViewById(R.id.rank_grid_view);
        // Every scroll change recomputes the action bar background and title.
        root_view.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView,
                                        int x, int y, int oldX, int oldY) {
                onListScroll();
            }
        });
    }

    /**
     * Turns how far content_layout has moved above the screen top into an alpha value for the
     * action bar; nothing changes while its top is still below the screen top.
     */
    private void onListScroll() {
        try {
            if (content_layout != null) {
                int[] location = new int[2];
                //内容布局在屏幕上的坐标
                content_layout.getLocationOnScreen(location);
                int y = location[1];
                // Only runs once the content's top edge is at or above the screen top; y is then
                // made positive as the scrolled distance.
                if (y <= 0) {
                    if (y < 0) {
                        y = -y;
                    }
                    // Example: content top at -400 gives y = 400 and alpha 350, which
                    // updateActionBarBg lowers by 50 more and clamps to 255.
                    int alpha = y - 50;
                    String title = cardInfoBean.getCard_name();
                    LogTool.e("onListScroll", "alpha=" + alpha + ",y=" + y);
                    updateActionBarBg(alpha, title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cardInfoBean = (TblCardBean.DataBean) bundle.getSerializable("CARD_BEAN");
        }
        sTblEffectsBoxBean = GameParser.getTblEffectsBoxBean(this);
        sTblCardRankBean = GameParser.getTblCardRank(this);
        sTblCardSourceBean = GameParser.getTblCardSourceSparse(this);
    }

    private void showData() {
        showCardPic();
        showRelateCardButton();
        showResolveAndCompose();
        showFromSource();
        showEffectsBox();
        showUpLevel();
        // Scrolls back to the top after the sections are filled, so the page opens at its start.
        root_view.smoothScrollTo(0, 0);
    }

    private void showRelateCardButton() {
        if (cardInfoBean != null) {
            if (TextUtils.isEmpty(cardInfoBean.getRelated_card_id()) || "0".equals(cardInfoBean.getRelated_card_id())) {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                see_related_card.setVisibility(View.INVISIBLE);
            } else {
                see_related_card.setVisibility(View.VISIBLE);
                see_related_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CardInfoActivity.this, CardPictureBrowserActivity.class);
                        // Passes the related id string unchanged for the picture browser to
                        // handle.
                        intent.putExtra("card_ids", cardInfoBean.getRelated_card_id());
                        ActivityUtils.next(CardInfoActivity.this, intent);
                    }
                });
            }
        }
    }

    private void showResolveAndCompose() {
        if (cardInfoBean != null) {
            // "0" shows the cannot-resolve notice in place of the cost block; any other value,
            // including empty, shows the costs.
            if ("0".equals(cardInfoBean.getCan_resolve_or_compose())) {
                resolve_or_compose_layout.setVisibility(View.GONE);
                can_not_resolve_or_compose_layout.setVisibility(View.VISIBLE);
            } else {
                can_not_resolve_or_compose_layout.setVisibility(View.GONE);
                resolve_or_compose_layout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(cardInfoBean.getResolve_cost())) {
                    // Example: "120,5" sets purple to 120 and orange to 5; "120" alone sets orange
                    // to "0".
                    String[] tempList = cardInfoBean.getResolve_cost().split(",");
                    resolve_cost_purple.setText(tempList[0]);//0为紫色粉尘数，1为橙色粉尘数
                    if (2 <= tempList.length) {
                        resolve_cost_orange.setVisibility(View.VISIBLE);
                        resolve_cost_orange.setText(tempList[1]);
                    } else {
                        resolve_cost_orange.setVisibility(View.VISIBLE);
                        resolve_cost_orange.setText("0");
                    }
                }
                // Same parsing as the resolve cost, applied to the compose cost.
                if (!TextUtils.isEmpty(cardInfoBean.getCompose_cost())) {
                    String[] tempList = cardInfoBean.getCompose_cost().split(",");
                    compose_cost_purple.setText(tempList[0]);
                    if (2 <= tempList.length) {
                        compose_cost_orange.setVisibility(View.VISIBLE);
                        compose_cost_orange.setText(tempList[1]);
                    } else {
                        compose_cost_orange.setVisibility(View.VISIBLE);
                        compose_cost_orange.setText("0");
                    }
                }
            }
        }
    }

    private void showUpLevel() {
        if (cardInfoBean != null) {
            /*
             * 0 不能升级 1
               可以升级
             */
            if ("0".equals(cardInfoBean.getCan_up_level())) {
                rank_layout.setVisibility(View.GONE);
            } else {
                // Collects the rank rows from the whole rank table whose role id equals this
                // card's id.
                List<TblCardRankBean.DataBean> list = new ArrayList<>();
                for (TblCardRankBean.DataBean bean : sTblCardRankBean) {
                    //只显示当前卡牌的升级信息
                    if (bean.getRole_id() == cardInfoBean.getId()) {
                        list.add(bean);
                    }
                }
                // Hidden when the card can upgrade but the table has no rows for it.
                if (list.isEmpty()) {
                    rank_layout.setVisibility(View.GONE);
                } else {
                    rank_layout.setVisibility(View.VISIBLE);
                    CardInfoRankAdapter adapter = new CardInfoRankAdapter(this, list);
                    rank_grid_view.setAdapter(adapter);
                }
            }

        }
    }

    private void showEffectsBox() {
        if (cardInfoBean != null) {
            if (TextUtils.isEmpty(cardInfoBean.getEffects_box()) || "0".equals(cardInfoBean.getEffects_box())) {
                effects_box_layout.setVisibility(View.GONE);
            } else {
                effects_box_layout.setVisibility(View.VISIBLE);

                // The card's comma-separated effect ids go into a map used as a set, so duplicate
                // ids collapse into one.
                String[] tempList = cardInfoBean.getEffects_box().split(",");
                HashMap<String, String> map = new HashMap<>();
                for (int i = 0; i < tempList.length; i++) {
                    map.put(tempList[i], tempList[i]);
                }
                List<TblEffectsBoxBean.DataBean> list = new ArrayList<>();
                // Rows are kept in the table's order, not the order of ids in the card string; ids
                // with no table row are dropped.
                for (TblEffectsBoxBean.DataBean bean : sTblEffectsBoxBean) {
                    if (map.containsKey(bean.getId())) {
                        list.add(bean);
                    }
                }
                CardInfoEffectsBoxAdapter adapter = new CardInfoEffectsBoxAdapter(this, list);
                effects_box_list_view.setAdapter(adapter);
            }
        }
    }

    private void showFromSource() {
        if (cardInfoBean != null) {
            if (TextUtils.isEmpty(cardInfoBean.getFrom_source()) || "0".equals(cardInfoBean.getFrom_source())) {
                from_source_layout.setVisibility(View.GONE);
            } else {
                from_source_layout.setVisibility(View.VISIBLE);
                // from_source must parse as an integer key present in the source table for the
                // lookup to return a row.
                from_source.setText(sTblCardSourceBean.get(Integer.valueOf(cardInfoBean.getFrom_source())).getCard_source());
            }

        }
    }

    private void showCardPic() {
        if (cardInfoBean != null) {
            ImageView card_pic = (ImageView) findViewById(R.id.card_pic);
            if (ImageTransitionUtil.isTransitionSupported()) {
                // Gives the picture the transition name so the shared-element transition from the
                // previous screen can match it.
                card_pic.setTransitionName("card_pic_transition");
            }
            GameImageUtil.loadLocalImgExist(this, card_pic, cardInfoBean.getCard_img_ossdata(), R.drawable.zanwei);
        }
    }


    public void updateActionBarBg(int alpha, String title) {

        // Below KitKat the bar is left as it is and the title is never set from scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Together with the 50 subtracted in onListScroll, the bar starts fading in only after
            // 100 pixels of scroll and is fully opaque at 355.
            alpha = alpha - 50;
            if (alpha < 0) {
                alpha = 0;
            }
            if (alpha > 255) {
                alpha = 255;
            }
            Drawable drawable = getResources().getDrawable(R.drawable.bg_titlebar);
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Wraps the resource's bitmap in a new drawable so changing its alpha does not alter
            // the shared resource drawable.
            BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
            background.setAlpha(alpha);//透明度
            mActionBar.setBackgroundDrawable(background);
            // The title appears only above alpha 240, that is after more than 340 pixels of
            // scroll; below that it is cleared.
            if (alpha > 240) {
                mActionBar.setTitle(title);
            } else {
                mActionBar.setTitle("");
            }

        }
    }

    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType type) {
        ShareContentModel model = new ShareContentModel();
        // Platforms are matched by enum name; only these four get a title, text, link and the full
        // snapshot bitmap.
        if ("Q_ZONE".equals(type.name())
                || "WX_MOMENTS".equals(type.name()) || "MORE".equals(type.name()) || "SINA_WEIBO".equals(type.name())) {
            model.setTitle("英雄战歌掌游宝");
            model.setText("这套英雄战歌牌组是否能战无不胜？等你来掌游宝和我PK");
            model.setShareBitmap(shareBitMap);
            model.setTitleUrl("http://www.cardgame.example");
            model.setUrl("http://www.cardgame.example");
        }
        model.setSite("掌游宝");
        model.setSiteUrl("http://www.cardgame.example");
        //微信好友分享压缩后的图片，其他平台分享保存的图片文件
        if ("WX_FRIEND".equals(type.name())) {
            model.setShareBitmap(AndroidApiUtils.scaleBimap(shareBitMap));
        } else {
            model.setImagePath(AndroidApiUtils.saveBitmapFile(shareBitMap));
        }
        return model;
    }

    @Override
    public void onPlatformAction(ShareEnum.ActionType type, ShareEnum.PlatformType platformType) {
        // The helper is created on the first platform action and reused after that.
        if (mShareHelper == null) {
            mShareHelper = new ShareHelper();
        }
        mShareHelper.onPlatformAction(this, type, platformType);
    }

}
