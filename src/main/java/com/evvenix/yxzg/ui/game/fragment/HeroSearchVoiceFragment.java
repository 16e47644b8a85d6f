/*
 * Turns speech into search text with the iFlytek speech SDK and passes it to the search screen's
 * InputListener. onCreate sets up the SDK, a dictation recognizer for Mandarin without
 * punctuation, and a recognizer dialog. startVoice runs when the activity is created, when the
 * microphone image is tapped and each time the fragment is shown again, and it opens the dialog
 * only with a network connection. The dialog's partial results are collected in order in
 * mIatResults, and the last one closes the dialog and sends the joined text.
 */
package com.evvenix.yxzg.ui.game.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.ui.BaseFragment;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.SearchVoiceParser;
import com.evvenix.yxzg.ui.game.HeroSearchActivity;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HeroSearchVoiceFragment extends BaseFragment {

	private static String TAG = HeroSearchVoiceFragment.class.getSimpleName();
	// 语音听写对象
	private SpeechRecognizer mIat;
	// 语音听写UI
	private RecognizerDialog mIatDialog;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	/**
	 * Set by the owner; while it is null, recognised text and the clearing empty input go nowhere.
	 */
	private HeroSearchActivity.InputListener mInputListener;

	private ImageView searchIV;
	/** 语音提示用的toast */
	private Toast toast;
	private TextView tv;

	
	public void setmInputListener(HeroSearchActivity.InputListener mInputListener) {
		this.mInputListener = mInputListener;
	}
	private View mView;

	private int ret = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SpeechUtility.createUtility(getActivity(), "appid=YOUR_APP_ID");
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
		// 设置听写参数
		mIat.setParameter(SpeechConstant.DOMAIN, "iat");
		mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
		mIat.setParameter(SpeechConstant.ASR_PTT, "0");// 设置标点符号，设置为"0"返回结果无标点,设置为"1"返回结果有标点
		// 使用UI听写功能
		mIatDialog = new RecognizerDialog(getActivity(), mInitListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the recognizer created in onCreate.
		mIat.destroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_search_voice, container, false);
		searchIV = (ImageView) mView.findViewById(R.id.voice_iamge);
		searchIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startVoice();
			}
		});
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		startVoice();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			startVoice();
		}
		super.onHiddenChanged(hidden);
	}

	public void startVoice() {
		if (mInputListener != null) {
			// Each session starts by sending empty input and dropping the previous session's
			// partial results.
			mInputListener.newSearchInput("");
		}
		mIatResults.clear();
		// Without a connection nothing opens and no message is shown.
		if (NetworkUtils.isConnect(getActivity())) {
			mIatDialog.setListener(recognizerDialogListener);
			mIatDialog.show();
			showToast(getActivity(), "请开始说话…", Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Shared by the recognizer and the dialog, which both report their setup result here.
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			// Any code other than success is shown to the user in a toast.
			if (code != ErrorCode.SUCCESS) {
				ToastUtil.showToast(getActivity(), "初始化失败，错误码：" + code);
			}
		}
	};

	/**
	 * The listener the dialog reports to; startVoice attaches it before each show.
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results, isLast);
		}

		/** 识别回调错误. */
		public void onError(SpeechError error) {
			// On error the dialog closes, and any partial results collected so far are not sent.
			mIatDialog.dismiss();
			ToastUtil.showToast(getActivity(), getString(R.string.voice_no_recon));
		}
	};

	/** 听写监听器 */
	private RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			ToastUtil.showToast(getActivity(), "开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			ToastUtil.showToast(getActivity(), error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			ToastUtil.showToast(getActivity(), "结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d(TAG, results.getResultString());
			printResult(results, isLast);
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			ToastUtil.showToast(getActivity(), "当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}
	};

	private void printResult(RecognizerResult results, boolean isLast) {
		// The text of this result comes from SearchVoiceParser; its sn field is the key it is
		// stored under.
		String text = SearchVoiceParser.parseIatResult(results.getResultString());
		String sn = null;
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// optString gives an empty string when sn is missing; if the JSON fails to parse, sn
			// stays null and the text is stored under a null key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A repeated sn replaces the earlier text but keeps its place, since a LinkedHashMap keeps
		// first insertion order. Example: sn 1 and then sn 2, with texts A and B, join to AB.
		mIatResults.put(sn, text);
		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		// Partial results only collect; the dialog closes and the joined text is searched on the
		// last one.
		if (!isLast) {
			return;
		}
		mIatDialog.dismiss();
		if (mInputListener != null) {
			mInputListener.newSearchInput(resultBuffer.toString());
		}
	}

	private void showToast(Context context, String msg, int length) {
		// Only the first call builds the toast; later calls show that same toast again, so its
		// text, context and length stay those of the first call.
		if (toast == null) {

			toast = Toast.makeText(context, msg, length);
			toast.setGravity(Gravity.CENTER, 0, 0);
			LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.toast, null);
			tv = (TextView) layout.findViewById(R.id.toast_text);
			toast.setView(layout);
			tv.setText(msg);
			// This overrides the centre gravity set above, placing the toast at the bottom with
			// offsets 17 and 80.
			toast.setGravity(Gravity.BOTTOM, 17, 80);
			toast.show();
		} else {
			toast.show();
		}
	}
}
