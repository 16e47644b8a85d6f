/*
 * Runs a task through AsyncQueue at a stored priority, with results, progress and cancel sent back
 * through a Handler. execute marks it running, calls onPreExecute on the calling thread, keeps the
 * params and queues itself; run then calls doInBackground on a pool thread and posts the result.
 * The Handler is built with no Looper argument, so it uses the Looper of the thread that
 * constructs the object, and all handler callbacks run on that thread.
 */
package com.evvenix.yxzg.ui.game.fragment;

import android.os.Handler;
import android.os.Message;

public abstract class AsyncRunnable<Params, Progress, Result> implements Runnable {
	private final int MESSAGE_POST_RESULT = 0x1;
	private final int MESSAGE_POST_PROGRESS = 0x2;
	private final int MESSAGE_POST_CANCEL = 0x3;

	private final int STATUS_PENDING = 0x4;
	private final int STATUS_RUNNING = 0x5;
	private final int STATUS_FINISHED = 0x6;
	private final int STATUS_CANCELLED = 0x7;

	private int mPriority;
	private int mStatus;

	private final Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_POST_RESULT:
				finish((Result) msg.obj);
				break;
			case MESSAGE_POST_PROGRESS:
				onProgressUpdate((Progress) msg.obj);
				break;
			case MESSAGE_POST_CANCEL:
				onCancelled();
				break;
			}
		}
	};

	public AsyncRunnable(int priority) {
		super();
		mPriority = priority;
		mStatus = STATUS_PENDING;
	}
	public AsyncRunnable() {
		this(AsyncQueue.NORMAL_PRIORITY);
	}

	public final int getPriority() {
		return mPriority;
	}

	public final void setPriority(int priority) {
		mPriority = priority;
	}

	protected void onPreExecute() {
	};

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	};

	protected void onProgressUpdate(Progress values) {
	};

	protected void onCancelled() {
	};

	Params[] mParams;

	public final void execute(Params... params) {
		mStatus = STATUS_RUNNING;
		onPreExecute();
		mParams = params;
		AsyncQueue.getInstance().execute(AsyncRunnable.this, mPriority);
	}

	@Override
	public final void run() {
		// A task cancelled while still queued skips doInBackground and posts no result.
		if (mStatus != STATUS_CANCELLED) {
			Result result = doInBackground(mParams);
			sendResult(result);
		}
	}

	protected final void publishProgress(Progress progress) {
		Message msg = mHandler.obtainMessage(MESSAGE_POST_PROGRESS);
		msg.obj = progress;
		msg.sendToTarget();
	}

	public final void cancel() {
		// Cancel after the result was handled does nothing; before that it posts onCancelled, even
		// while doInBackground is still running.
		if (mStatus == STATUS_FINISHED) {
			return;
		}
		mStatus = STATUS_CANCELLED;
		mHandler.obtainMessage(MESSAGE_POST_CANCEL).sendToTarget();
	}

	private void sendResult(Result result) {
		Message msg = mHandler.obtainMessage(MESSAGE_POST_RESULT);
		msg.obj = result;
		msg.sendToTarget();
	}

	private void finish(Result result) {
		// A result that arrives after cancel is dropped, but the status still becomes finished.
		if (mStatus != STATUS_CANCELLED) {
			onPostExecute(result);
		}
		mStatus = STATUS_FINISHED;
	}
}
