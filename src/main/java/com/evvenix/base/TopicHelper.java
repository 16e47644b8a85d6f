/*
 * Routes integer page ids to Activity classes and starts them. It keeps two separate tables: one
 * for pages inside this module and one for pages from other modules. init fills both tables, and
 * the goto methods then look up an id and start the mapped class through ActivityUtils.next,
 * passing a bundle and, for the for-result variants, a request code. Ids with no class mapped are
 * ignored without error. The news detail entry can be replaced at runtime with one of two classes
 * loaded by name.
 */
package com.evvenix.base;

import android.app.Activity;
import android.os.Bundle;

import com.evvenix.support.component.util.ActivityUtils;

import java.util.HashMap;

public class TopicHelper {

  // Page ids for pages inside this module
  public static final int INTERNAL_PAGE_TOPIC_DETAIL = 0;
  public static final int INTERNAL_PAGE_USER_TOPIC = 1;
  public static final int INTERNAL_PAGE_USER_COMMNET = 2;
  public static final int INTERNAL_PAGE_NEWS_DETAIL = 3;
  public static final int INTERNAL_PAGE_USER_FANS = 4;
  public static final int INTERNAL_PAGE_USER_EDITE = 5;
  public static final int INTERNAL_PAGE_TOPIC_FILTER = 6;
  public static final int INTERNAL_PAGE_BLACK_LIST = 8;
  public static final int INTERNAL_PAGE_MAIN = 9;

  // Page ids for pages provided by other modules
  public static final int EXTERNAL_PAGE_LOGIN = 0;
  public static final int EXTERNAL_PAGE_USERHOME = 1;
  public static final int EXTERNAL_PAGE_WEBPLAY = 2;
  public static final int EXTERNAL_PAGE_GAMEBIND = 3;
  public static final int EXTERNAL_PAGE_VIDEO_LIVE = 4;
  public static final int EXTERNAL_PAGE_ANCHOR = 5;
  public static final int EXTERNAL_PAGE_MATCH_DETAIL = 6;
  public static final int EXTERNAL_PAGE_IMAGE_PAGER = 7;
  public static final int EXTERNAL_PAGE_ROOM_DETAIL = 8;
  public static final int EXTERNAL_PAGE_ROOMS_LIST = 9;
  public static final int EXTERNAL_PAGE_WALLET = 10;
  public static final int EXTERNAL_PAGE_USERACCOUNT = 11;
  public static final int EXTERNAL_PAGE_GOODSDETAIL = 12;
  public static final int EXTERNAL_PAGE_DISCOVER_SHOP = 13;
  public static final int EXTERNAL_PAGE_FEEDBACK = 14;
  public static final int EXTERNAL_PAGE_LUCKY_RECORD = 15;
  public static final int EXTERNAL_PAGE_DIAMOD_RECHARGE = 16;
  public static final int EXTERNAL_PAGE_GOLD_RECHARGE = 17;
  public static final int EXTERNAL_PAGE_GAME_CENTER = 18;
  public static final int EXTERNAL_PAGE_VIP_INFO = 19;
  public static final int EXTERNAL_PAGE_VIP_RECHARGE = 20;
  public static final int EXTERNAL_PAGE_GUESS_WEB = 21;

  /**
   * Keyed by INTERNAL_PAGE_* ids; read by gotoPage and getInternalPage.
   */
  private HashMap<Integer, Class> mInternalClasses = new HashMap<>();
  /**
   * Keyed by EXTERNAL_PAGE_* ids; read by gotoExternalPage, gotoExternalPageForResult and
   * getExternalPage.
   */
  private HashMap<Integer, Class> mExternalClasses = new HashMap<>();

  /**
   * Copies entries into the existing tables, so calling init again overwrites matching ids and
   * keeps the others; a null map makes putAll throw.
   */
  public void init(HashMap<Integer, Class> internalClasses,
      HashMap<Integer, Class> externalClasses) {
    mInternalClasses.putAll(internalClasses);
    mExternalClasses.putAll(externalClasses);
  }

  public void gotoPage(Activity activity, int pageId, Bundle bundle) {
    // A missing id yields null, so nothing is started.
    Class clazz = mInternalClasses.get(pageId);
    if (clazz != null) {
      ActivityUtils.next(activity, clazz, bundle);
    }
  }

  public void gotoPage(Activity activity, int pageId, Bundle bundle, int requestCode) {
    Class clazz = mInternalClasses.get(pageId);
    if (clazz != null) {
      ActivityUtils.next(activity, clazz, bundle, requestCode);
    }
  }

  public void loginIM() {

  }

  public void forceLoginIM() {

  }

  public void logoutIM() {

  }

  public void gotoExternalPage(Activity activity, int pageId, Bundle bundle) {
    // Looks only in the external table, so an internal id passed here opens whatever external page
    // shares that number.
    Class clazz = mExternalClasses.get(pageId);
    if (clazz != null) {
      ActivityUtils.next(activity, clazz, bundle);
    }
  }

  public void gotoExternalPageForResult(Activity activity, int pageId, Bundle bundle,
      int requestCode) {
    Class clazz = mExternalClasses.get(pageId);
    if (clazz != null) {
      ActivityUtils.next(activity, clazz, bundle, requestCode);
    }
  }

  /*
   * 更换内部的Newsdetails页面
   */
  @SuppressWarnings("rawtypes")
  public void updateNewsDetailActivityByHardwareEnable(boolean isEnable) {
    // Both classes are loaded before the put, so if either name fails to load, the exception is
    // swallowed and the current news detail mapping stays.
    try {
      Class hardwareClass = Class.forName("com.evvenix.module.sns.news.NewsDetailActivity");
      Class softwareClass = Class.forName("com.evvenix.module.sns.news.NewsDetailSoftWareActivity");
      // For example, true maps id 3 to NewsDetailActivity, and false maps it to
      // NewsDetailSoftWareActivity.
      mInternalClasses.put(TopicHelper.INTERNAL_PAGE_NEWS_DETAIL, isEnable ? hardwareClass : softwareClass);
    } catch (Exception e) {
    }
  }

  /**
   * Returns the live table, so changes made by the caller affect later navigation.
   */
  public HashMap<Integer, Class> getmInternalClasses() {
    return mInternalClasses;
  }

  /**
   * Returns null for an unmapped id.
   */
  public Class getInternalPage(int pageId) {
    return mInternalClasses.get(pageId);
  }

  /**
   * Returns null for an unmapped id.
   */
  public Class getExternalPage(int pageId) {
    return mExternalClasses.get(pageId);
  }

}
