/*
 * Loads game reference tables from JSON text files under guide/, parses them into bean classes
 * through GameApiClient, and keeps the latest result of each in a static field. Most getters
 * reread and reparse their file on every call. The related-card table is cached and reloaded only
 * while empty. getTblCardList skips the reload only when isReset is true and a non-empty list is
 * held. Card and card-source tables are also indexed by id in SparseArrays. Errors are printed and
 * swallowed, so callers get the previous static value, which may be null. A static list also
 * collects custom card groups queued for deletion.
 */
package com.evvenix.yxzg;

import android.content.Context;
import android.util.SparseArray;

import com.evvenix.BaseGameParser;
import com.evvenix.base.AppEngine;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.yxzg.bean.CustomerCardsGroupBean;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.bean.TblCardRankBean;
import com.evvenix.yxzg.bean.TblCardSourceBean;
import com.evvenix.yxzg.bean.TblCardTypeBean;
import com.evvenix.yxzg.bean.TblCategoryBean;
import com.evvenix.yxzg.bean.TblEffectsBoxBean;
import com.evvenix.yxzg.bean.TblRaceBean;
import com.evvenix.yxzg.bean.TblRarityBean;
import com.evvenix.yxzg.bean.TblRelatedCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameParser extends BaseGameParser {
    protected static Context mContext = AppEngine.getInstance().getApp();

    private static List<TblCardBean.DataBean> sTblCardList;
    private static SparseArray<TblCardBean.DataBean> sTblCardBean;
    private static SparseArray<TblCardSourceBean.DataBean> sTblCardSourceBean;
    private static List<TblCategoryBean.DataBean> sTblCategoryBean;
    private static List<TblRaceBean.DataBean> sTblRaceBean;
    private static List<TblRarityBean.DataBean> sTblRarityBean;
    private static List<TblCardTypeBean.DataBean> sTblCardTypeBean;
    private static List<TblEffectsBoxBean.DataBean> sTblEffectsBoxBean;
    private static SparseArray<TblRelatedCard.DataBean> sTblRelatedCard;
    private static List<TblCardRankBean.DataBean> sTblCardRankBean;
    private static final String TBL_PATH_CARD_RANK = "guide/tbl_card_rank/total/total.json";
    private static final String TBL_PATH_EFFECTS_BOX = "guide/tbl_effects_box/total/total.json";
    private static final String TBL_PATH_CARD_SOURCE = "guide/tbl_card_source/total/total.json";
    private static final String TBL_PATH_CARD_TYPE = "guide/tbl_card_type/total/total.json";
    private static final String TBL_PATH_RARITY = "guide/tbl_rarity/total/total.json";
    private static final String TBL_PATH_RACE = "guide/tbl_race/total/total.json";
    private static final String TBL_PATH_CATEGORY = "guide/tbl_category/total/total.json";
    private static final String TBL_PATH_CARD = "guide/tbl_card/total/total.json";
    private static final String TBL_PATH_RELATED_CARD = "guide/tbl_related_card/total/total.json";

    /**
     * Rereads the card file on each call, sorts the entries by sort_order_id, then indexes them by
     * id. Later puts overwrite earlier ones, so for duplicate ids the entry that sorts last wins.
     * If the data list is null, an empty array is returned. If reading or parsing throws, the
     * field keeps its previous value, which is null before the first success.
     */
    public static SparseArray<TblCardBean.DataBean> getTblCardSparseArray(Context context) {

        try {
            TblCardBean tblCardBean = GameApiClient.parseJsonObject(FileUtils.getTextFromLocal(context, TBL_PATH_CARD), TblCardBean.class);
            sTblCardList = tblCardBean.getData();
            sTblCardBean = new SparseArray<>();
            if (tblCardBean.getData() == null) {
                return sTblCardBean;
            }
            Collections.sort(tblCardBean.getData(), new Comparator<TblCardBean.DataBean>() {
                //覆写compare方法
                @Override
                public int compare(TblCardBean.DataBean o1, TblCardBean.DataBean o2) {
                    return o1.getSort_order_id().compareTo(o2.getSort_order_id());
                }
            });
            for (TblCardBean.DataBean dataBean : tblCardBean.getData()) {
                sTblCardBean.put(dataBean.getId(), dataBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sTblCardBean;
    }

    /**
     * Reloads unless isReset is true and a non-empty list is already held. For example, isReset
     * false always reloads, while isReset true with 30 cached cards returns them unchanged. The
     * result can be null if loading failed.
     */
    public static List<TblCardBean.DataBean> getTblCardList(Context context, boolean isReset) {
        if (!isReset || sTblCardList == null || sTblCardList.size() <= 0) {
            getTblCardSparseArray(context);
        }

        return sTblCardList;
    }

    /**
     * Reloads the whole card table on each lookup. Returns null when the table is empty or failed
     * to load, and SparseArray.get also gives null for an unknown id.
     */
    public static TblCardBean.DataBean getcardById(Context context, int id) {
        //读出卡片
        getTblCardSparseArray(context);
        if (sTblCardBean == null || sTblCardBean.size() <= 0) {
            return null;
        }
        return sTblCardBean.get(id);
    }

    /**
     * The only list getter that never returns null. On failure it logs the path and returns a new
     * empty list, which is also kept in the field.
     */
    public static List<TblCategoryBean.DataBean> getTblCategory(Context context) {
        try {
            TblCategoryBean tblCategoryBean = GameApiClient.parseJsonObject(FileUtils.getTextFromLocal(context, TBL_PATH_CATEGORY), TblCategoryBean.class);
            sTblCategoryBean = tblCategoryBean.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sTblCategoryBean == null) {
            LogTool.e(TBL_PATH_CATEGORY + " 读取数据失败");
            sTblCategoryBean = new ArrayList<>();
        }
        return sTblCategoryBean;
    }

    /**
     * Like the list getters after it, returns getData as parsed, possibly null, and keeps the
     * previously loaded list if an exception is thrown.
     */
    public static List<TblRaceBean.DataBean> getTblRace(Context context) {
        try {
            TblRaceBean tblRaceBean = GameApiClient.parseJsonObject(FileUtils.getTextFromLocal(context, TBL_PATH_RACE), TblRaceBean.class);
            sTblRaceBean = tblRaceBean.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sTblRaceBean;
    }

    public static List<TblRarityBean.DataBean> getTblRarityBean(Context context) {
        try {
            TblRarityBean tblRarityBean = GameApiClient.parseJsonObject(FileUtils.getTextFromLocal(context, TBL_PATH_RARITY), TblRarityBean.class);
            sTblRarityBean = tblRarityBean.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sTblRarityBean;
    }

    public static List<TblCardTypeBean.DataBean> getTblCardTypeBean(Context context) {
        try {
            TblCardTypeBean tblCardTypeBean = GameApiClient.parseJsonObject(FileUtils.getTextFromLocal(context, TBL_PATH_CARD_TYPE), TblCardTypeBean.class);
            sTblCardTypeBean = tblCardTypeBean.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sTblCardTypeBean;
    }

    public static List<TblEffectsBoxBean.DataBean> getTblEffectsBoxBean(Context context) {
        try {
            TblEffectsBoxBean tblEffectsBoxBean = GameApiClient.parseJsonObject(FileUtils.getTextFromLocal(context, TBL_PATH_EFFECTS_BOX), TblEffectsBoxBean.class);
            sTblEffectsBoxBean = tblEffectsBoxBean.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sTblEffectsBoxBean;
    }

    public static List<TblCardRankBean.DataBean> getTblCardRank(Context context) {
        try {
            TblCardRankBean tblCardRankBean = GameApiClient.parseJsonObject(FileUtils.getTextFromLocal(context, TBL_PATH_CARD_RANK), TblCardRankBean.class);
            sTblCardRankBean = tblCardRankBean.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sTblCardRankBean;
    }

    /**
     * Builds a fresh id index on each call. If getData is null, the loop throws, the exception is
     * caught, and the empty array just created is returned. A parse failure instead leaves the
     * earlier array in place.
     */
    public static SparseArray<TblCardSourceBean.DataBean> getTblCardSourceSparse(Context context) {

        try {
            TblCardSourceBean tblCardSourceBean = GameApiClient.parseJsonObject(FileUtils.getTextFromLocal(context, TBL_PATH_CARD_SOURCE), TblCardSourceBean.class);
            sTblCardSourceBean = new SparseArray<>();
            for (TblCardSourceBean.DataBean dataBean : tblCardSourceBean.getData()) {
                sTblCardSourceBean.put(dataBean.getId(), dataBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sTblCardSourceBean;
    }

    public static SparseArray<TblRelatedCard.DataBean> getTblRelatedCardSparseArray(Context context) {
        // Cached: the file is read only while the array is null or empty, so a table that loads
        // empty is retried on the next call.
        if (sTblRelatedCard == null || sTblRelatedCard.size() <= 0) {
            try {
                TblRelatedCard tblRelatedCard = GameApiClient.parseJsonObject(FileUtils.getTextFromLocal(context, TBL_PATH_RELATED_CARD), TblRelatedCard.class);
                sTblRelatedCard = new SparseArray<>();
                for (TblRelatedCard.DataBean dataBean : tblRelatedCard.getData()) {
                    sTblRelatedCard.put(dataBean.getId(), dataBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sTblRelatedCard;
    }

    @Override
    public void resetAll() {

    }

    //待删除的自定义卡组列表
   private static List<CustomerCardsGroupBean> deleteList;

    /**
     * Returns null until the first group is added.
     */
    public static List<CustomerCardsGroupBean> getdeletelist() {
        return deleteList;

    }

    /**
     * The list is created lazily, and the same group may be added more than once.
     */
    public static void addtodeletelist(CustomerCardsGroupBean group) {
        if (deleteList == null) {
            deleteList = new ArrayList<CustomerCardsGroupBean>();
        }
        deleteList.add(group);
    }

    public static void removefromdeletelist(CustomerCardsGroupBean group) {
        if (deleteList != null) {
            // List.remove drops only the first element equal to the group and does nothing when
            // the group is absent.
            deleteList.remove(group);
        }
    }
}
