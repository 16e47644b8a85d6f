/*
 * Shows a share dialog and sends the chosen content through Android's ACTION_SEND. The host
 * activity is cast both to ShareContentListener, to get the content, and to PlatformCallBack, to
 * receive the outcome. A pick builds one intent of text plus an optional image file. The intent is
 * aimed at the platform's app package or, for the last entry, the system chooser. Each pick ends
 * in one report: success once an activity is started, failure when the app is missing or the start
 * throws. Cancelling the dialog without a pick reports cancel.
 */
package com.evvenix.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.evvenix.model.ShareContentModel;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.AndroidApiUtils;

import java.io.File;

/**
 * The share panel. A pick asks the activity (a ShareContentListener) for the content, sends it
 * with Android's share intent and reports the outcome to the activity (a PlatformCallBack).
 */
public class ShareManager {

    /**
     * These must stay in PlatformType order and count, because the clicked row index selects
     * PlatformType.values()[which].
     */
    private static final String[] LABELS = {"微信好友", "朋友圈", "QQ空间", "新浪微博", "更多"};

    private final Activity mActivity;

    public ShareManager(Activity activity) {
        mActivity = activity;
    }

    /** Opens the panel with one entry per platform, in PlatformType order. */
    public void show() {
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index, e.g. 2 maps to Q_ZONE.
                        share(ShareEnum.PlatformType.values()[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A cancel has no platform, so the callback receives null for it.
                        report(ShareEnum.ActionType.CANCEL, null);
                    }
                })
                .show();
    }

    private void share(ShareEnum.PlatformType platform) {
        // The activity must implement ShareContentListener for this cast to succeed.
        ShareContentModel model = ((ShareContentListener) mActivity).getShareContent(platform);
        Intent intent = buildIntent(model);
        String pkg = packageOf(platform);
        try {
            if (pkg == null) {
                mActivity.startActivity(Intent.createChooser(intent, "分享到"));
            } else if (isInstalled(pkg)) {
                intent.setPackage(pkg);
                mActivity.startActivity(intent);
            } else {
                report(ShareEnum.ActionType.FAILURE, platform);
                return;
            }
            // Success means only that the target activity was started, not that the user completed
            // the send.
            report(ShareEnum.ActionType.SUCCESS, platform);
        } catch (RuntimeException e) {
            // No app takes the intent (ActivityNotFoundException), or the system refuses the file Uri.
            report(ShareEnum.ActionType.FAILURE, platform);
        }
    }

    /** ACTION_SEND with title + text + url as text and the image file (if any) as stream. */
    private Intent buildIntent(ShareContentModel model) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        StringBuilder text = new StringBuilder();
        // The non-empty parts are joined with newlines; e.g. title T, empty text and url U give
        // "T\nU".
        for (String part : new String[]{model.getTitle(), model.getText(), model.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        String imagePath = model.getImagePath();
        // A bitmap is used only when no path is set; if saving it fails, imagePath stays empty and
        // the intent carries text only.
        if (TextUtils.isEmpty(imagePath) && model.getShareBitmap() != null) {
            imagePath = AndroidApiUtils.saveBitmapFile(model.getShareBitmap());
        }
        if (!TextUtils.isEmpty(imagePath)) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            // With any image, the type is image/png, whether the path came from the caller or from
            // the saved bitmap.
            intent.setType("image/png");
        } else {
            intent.setType("text/plain");
        }
        return intent;
    }

    /** The app package of a named platform; null for MORE (the system chooser). */
    private static String packageOf(ShareEnum.PlatformType platform) {
        // WX_FRIEND and WX_MOMENTS map to the same package, so both send the same intent to the
        // same app.
        switch (platform) {
            case WX_FRIEND:
            case WX_MOMENTS:
                return "com.tencent.mm";
            case Q_ZONE:
                return "com.qzone";
            case SINA_WEIBO:
                return "com.sina.weibo";
            default:
                return null;
        }
    }

    private boolean isInstalled(String pkg) {
        try {
            // Flag 0 requests basic info only; a package that is not installed throws
            // NameNotFoundException.
            mActivity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void report(ShareEnum.ActionType action, ShareEnum.PlatformType platform) {
        ((PlatformCallBack) mActivity).onPlatformAction(action, platform);
    }
}
