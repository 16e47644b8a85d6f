/*
 * Dialog with two modes: a prompt showing a message, and an edit form for entering a deck name.
 * The type chosen at construction sets which panel onCreate reveals. The sure button acts by type:
 * type_Prompt reports a plain confirm, type_show switches the dialog into edit mode, and type_edit
 * checks the typed name against all_cards_name before reporting it. Cancel notifies and closes in
 * every mode. The edit field holds the starting name in every mode, so a later switch to edit
 * shows it.
 */
package com.evvenix.yxzg.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.yxzg.R;

/**
 * 弹出框 显示修改名称或提示文字
 */
public class PromptDlg extends Dialog implements View.OnClickListener {
    /**
     * 弹出提示框
     */
    public static final int type_Prompt = 0;
    /**
     * 编辑
     */
    public static final int type_edit = 1;
    /**
     * 缺省弹出提示框
     **/
    public static final int type_show = 2;
    /**
     * 只显示文字的提示框
     **/
    public static final int type_text = 4;
    private TextView prompt_dlg_sure;
    private EditText prompt_dlg_name;
    private TextView prt_dlg_text, prt_dlg_NOtext;
    private TextView cart_name;
    private TextView prompt_dlg_Cancel;
    private Context mContext;
    private EventListener eventListener;
    private LinearLayout prompt_dlg_text, prompt_dlg_edit;
    /**
     * Read by onCreate to choose the panel and by onClick to choose the action; showEdit changes
     * it to type_edit.
     */
    private int type = type_Prompt;
    private String cards_name = "";
    private String Title = "";
    /**
     * 所有卡组名称（","拼接）
     */
    private String all_cards_name = "";
    /**
     * The name given at construction; it stays fixed so the duplicate check lets the deck keep its
     * own name.
     */
    private String cards_name_old = "";

    /**
     * name seeds both the edit field and the original-name check; title is the message text in the
     * prompt modes and the label above the field in type_edit.
     */
    public PromptDlg(Context context, int type, String name, String title,
                     EventListener eventListener) {
        super(context);
        mContext = context;
        this.type = type;
        cards_name = name;
        cards_name_old = name;
        Title = title;
        this.eventListener = eventListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        setContentView(R.layout.prompt_dlg);
        // A transparent window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        prompt_dlg_sure = (TextView) findViewById(R.id.prompt_dlg_sure);
        prompt_dlg_sure.setOnClickListener(this);
        prt_dlg_NOtext = (TextView) findViewById(R.id.prt_dlg_NOtext);
        prt_dlg_text = (TextView) findViewById(R.id.prt_dlg_text);
        cart_name = (TextView) findViewById(R.id.cart_name);
        prompt_dlg_Cancel = (TextView) findViewById(R.id.prompt_dlg_Cancel);
        prompt_dlg_Cancel.setOnClickListener(this);
        prompt_dlg_text = (LinearLayout) findViewById(R.id.prompt_dlg_text);
        prompt_dlg_edit = (LinearLayout) findViewById(R.id.prompt_dlg_edit);
        // type_text shows prt_dlg_NOtext and hides prt_dlg_text and the edit panel; type_Prompt
        // and type_show show the text panel; type_edit has no break, so after setting its label it
        // falls into default and shows the edit panel, as does any unknown type such as 3.
        switch (type) {
            case type_text:
                prt_dlg_NOtext.setText(Title);
                prt_dlg_NOtext.setVisibility(View.VISIBLE);
                prt_dlg_text.setVisibility(View.GONE);
                prompt_dlg_edit.setVisibility(View.GONE);
                break;
            case type_Prompt:
                prompt_dlg_text.setVisibility(View.VISIBLE);
                prompt_dlg_edit.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(Title))
                    prt_dlg_text.setText(Title);
                break;
            case type_edit:
                if (!TextUtils.isEmpty(Title))
                    cart_name.setText(Title);
            default:
                prompt_dlg_text.setVisibility(View.GONE);
                prompt_dlg_edit.setVisibility(View.VISIBLE);
                break;
            case type_show:
                prompt_dlg_text.setVisibility(View.VISIBLE);
                prompt_dlg_edit.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(Title))
                    prt_dlg_text.setText(Title);
                break;
        }
        // Filled in every mode, even while the edit panel is hidden.
        prompt_dlg_name = (EditText) findViewById(R.id.prompt_dlg_name);
        prompt_dlg_name.setText(cards_name);
    }

    /**
     * Sets the existing deck names, joined with ",", that the edit mode refuses.
     */
    public void setAll_cards_name(String names) {
        all_cards_name = names;
    }

    /**
     * Switches an already created dialog to edit mode and uses views bound in onCreate, so it must
     * not be called before the dialog is created; later sure clicks then go through the type_edit
     * check.
     */
    public void showEdit() {
        type = type_edit;
        prompt_dlg_text.setVisibility(View.GONE);
        prompt_dlg_name.setText(cards_name);
        prompt_dlg_edit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Notifies the listener, if any, then closes the dialog in every mode.
            case R.id.prompt_dlg_Cancel:
                if (eventListener != null) {
                    eventListener.onClickCancel();
                }
                dismiss();

                break;
            case R.id.prompt_dlg_sure:
                switch (type) {
                    case type_edit:
                        // An empty name shows a toast and returns, leaving the dialog open for
                        // another try.
                        if (TextUtils.isEmpty(prompt_dlg_name.getText()
                                .toString())) {
                            ToastUtil.showToast(getContext(), "请输入名称");
                            return;
                        } else {
                            boolean isRep = false;
                            String name = prompt_dlg_name.getText().toString();
                            // A name is rejected if it exactly equals an entry of the
                            // comma-separated all_cards_name (case-sensitive, untrimmed), unless that
                            // entry is the original name. For example, with entries "A,B" and
                            // original "A", "A" passes and "B" is rejected.
                            String names[] = all_cards_name.split(",");
                            for (int i = 0; i < names.length; i++) {
                                if (!TextUtils.isEmpty(name)
                                        && name.equals(names[i])
                                        && !cards_name_old.equals(names[i])) {
                                    ToastUtil.showToast(getContext(),
                                            "命名重复，请重新输入");
                                    isRep = true;
                                    break;
                                }
                            }
                            // Only a name that passed the check is reported, and the dialog then
                            // closes below; a rejected name returns with the dialog still open.
                            if (!isRep) {
                                if (eventListener != null) {
                                    eventListener.onClickSure(
                                            type_edit,
                                            prompt_dlg_name.getText()
                                                    .toString());
                                }
                            } else
                                return;
                        }
                        break;
                    // Plain confirm, so the name argument is null.
                    case type_Prompt:
                        if (eventListener != null) {
                            eventListener.onClickSure(type_Prompt, null);
                        }
                        break;
                    // Returns early so the dialog stays open, now showing the edit panel; the next
                    // sure click is handled as type_edit.
                    case type_show:
                        showEdit();
                        return;
                    // type_text and unknown types just dismiss, with no callback.
                    default:
                        break;
                }
                // Reached by type_edit after a passed check, by type_Prompt, and by the types
                // handled in default.
                dismiss();
                break;

        }
    }

    /**
     * 按钮点击回调
     *
     */
    public interface EventListener {
        /**
         * Called on cancel, before the dialog closes.
         */
        void onClickCancel();

        /**
         * type is type_edit with the accepted name, or type_Prompt with null.
         */
        void onClickSure(int type, String name);
    }

}
