/*
 * Two-button confirm dialog with a message and caller-supplied button labels. The constructor only
 * stores the texts and the listener. onCreate inflates the layout, and findView binds the views,
 * fills in the stored texts and hooks both buttons and dismissal. A button click closes the dialog
 * and notifies EventListener, and every dismissal asks the host activity window to keep the soft
 * keyboard hidden.
 */
package com.evvenix.yxzg.ui.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvenix.yxzg.R;

/**
 * 带左右两个按钮的提示dialog
 *
 */
public class HsTwoButtonDialog extends Dialog {

    private EventListener eventListener;

    private TextView tv_dlg_text;
    private TextView tv_dlg_left;
    private TextView tv_dlg_right;
    private String tipText;// 提示语句
    private String leftText;
    private String rightText;
    private Activity context;

    /**
     * title becomes the message text; context must be the host Activity, because its window is
     * adjusted on dismiss.
     */
    public HsTwoButtonDialog(Activity context, String title, String leftText, String rightText, EventListener eventListener) {
        super(context);
        this.eventListener = eventListener;
        this.tipText = title;
        this.leftText = leftText;
        this.context = context;
        this.rightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_two_button_layout);

        findView();
    }

    /**
     * This setter and the next two write to views bound in findView, so they only work once
     * onCreate has run; before that the TextView fields are null.
     */
    public void setDialogText(String hint) {
        tv_dlg_text.setText(hint);
    }

    public void setLeftText(String hint) {
        tv_dlg_left.setText(hint);
    }

    public void setRightText(String hint) {
        tv_dlg_right.setText(hint);
    }

    /**
     * description：初始化控件
     */
    private void findView() {
        tv_dlg_text = (TextView) findViewById(R.id.tv_dlg_text);
        tv_dlg_left = (TextView) findViewById(R.id.tv_dlg_left);
        tv_dlg_right = (TextView) findViewById(R.id.tv_dlg_right);

        setDialogText(tipText);
        setLeftText(leftText);
        setRightText(rightText);

        tv_dlg_left.setOnClickListener(viewOnClickListener);
        tv_dlg_right.setOnClickListener(viewOnClickListener);

        // Runs on every dismissal, by button or otherwise.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                context.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
    }

    /**
     * The left button notifies before dismissing, while the right button dismisses first and then
     * notifies; a null eventListener still closes the dialog.
     */
    private View.OnClickListener viewOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dlg_left:
                    if (eventListener != null) {
                        eventListener.onClickLeft();
                    }
                    dismiss();
                    break;
                case R.id.tv_dlg_right:
                    dismiss();
                    if (eventListener != null) {
                        eventListener.onClickRight();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Called only on button clicks; other dismissals do not call these.
     */
    public interface EventListener {
        void onClickLeft();

        void onClickRight();


    }


}
