// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.ui), which no registry serves here.
// Written from the app's calls only (HeroSearchVoiceFragment), not from the SDK.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dictation dialog. In place of a microphone it has a text field: the words typed there are what
 * is "recognized" when 完成 is pressed.
 */
public class RecognizerDialog extends Dialog {
    private final EditText inputView;
    private final Button finishButton;
    private RecognizerDialogListener listener;

    /**
     * Reports SUCCESS to initListener once SpeechUtility.createUtility was called,
     * ERROR_ENGINE_INIT_FAIL before that.
     */
    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        inputView = new EditText(context);
        inputView.setId(View.generateViewId());
        inputView.setHint("请说出卡牌名称");
        inputView.setSingleLine(true);
        root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        finishButton = new Button(context);
        finishButton.setText("完成");
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishInput();
            }
        });
        root.addView(finishButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (initListener != null) {
            initListener.onInit(SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public EditText getInputView() {
        return inputView;
    }

    public Button getFinishButton() {
        return finishButton;
    }

    /**
     * Hands the typed words to the listener as one final result (or an error when there are
     * none), clears the field for the next time and closes.
     */
    private void finishInput() {
        String words = inputView.getText().toString().trim();
        inputView.setText("");
        if (listener != null) {
            if (words.length() > 0) {
                try {
                    listener.onResult(new RecognizerResult(toResultJson(words)), true);
                } catch (JSONException e) {
                    listener.onError(new SpeechError(ErrorCode.ERROR_NO_MATCH, e.getMessage()));
                }
            } else {
                listener.onError(new SpeechError(ErrorCode.ERROR_NO_MATCH, "您好像没有说话哦"));
            }
        }
        dismiss();
    }

    /**
     * {"sn":1,"ls":true,"ws":[{"cw":[{"w":"<word>","sc":0}]}, ...]}, one ws entry per word.
     */
    private static String toResultJson(String words) throws JSONException {
        JSONArray ws = new JSONArray();
        for (String word : words.split("\\s+")) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            JSONObject candidate = new JSONObject();
            candidate.put("w", word);
            candidate.put("sc", 0);
            JSONObject entry = new JSONObject();
            entry.put("cw", new JSONArray().put(candidate));
            ws.put(entry);
        }
        JSONObject result = new JSONObject();
        result.put("sn", 1);
        result.put("ls", true);
        result.put("ws", ws);
        return result.toString();
    }
}
