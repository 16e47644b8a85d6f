/*
 * Runs Runnable tasks on three fixed thread pools of 1, 3 and 2 threads, picked by a priority of
 * 0, 1 or 2. getInstance builds the pools on its first call and returns the same instance
 * afterwards, and execute without a priority uses the 3-thread pool. When a higher pool's threads
 * are all active, its task goes to a lower pool that still has an idle thread.
 */
package com.evvenix.yxzg.ui.game.fragment;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncQueue {

	public static final int HIGH_PRIORITY = 0;
	public static final int NORMAL_PRIORITY = 1;
	public static final int LOW_PRIORITY = 2;

	private static AsyncQueue mInstance;

	private final int HIGH_POOL_SIZE = 1;
	private final int NORMAL_POOL_SIZE = 3;
	private final int LOW_POOL_SIZE = 2;

	private ThreadPoolExecutor mHighPool;
	private ThreadPoolExecutor mNormalPool;
	private ThreadPoolExecutor mLowPool;

	private AsyncQueue() {
		mHighPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(HIGH_POOL_SIZE);
		mNormalPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(NORMAL_POOL_SIZE);
		mLowPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(LOW_POOL_SIZE);
	}

	public static AsyncQueue getInstance() {
		if (mInstance == null) {
			mInstance = new AsyncQueue();
		}

		return mInstance;
	}

	public void execute(Runnable task) {
		execute(task, NORMAL_PRIORITY);
	}

	public void execute(Runnable task, int priority) {
		if (task == null) {
			return;
		}
		switch (priority) {
		case AsyncQueue.HIGH_PRIORITY:
			// Example: with the single high thread active and one of two low threads active, the
			// task goes to the low pool; it queues on the high pool only if both lower pools are
			// full.
			if (mHighPool.getActiveCount() == HIGH_POOL_SIZE && mLowPool.getActiveCount() < LOW_POOL_SIZE) {
				mLowPool.execute(task);
			} else if (mHighPool.getActiveCount() == HIGH_POOL_SIZE && mNormalPool.getActiveCount() < NORMAL_POOL_SIZE) {
				mNormalPool.execute(task);
			} else {
				mHighPool.execute(task);
			}
			break;
		case AsyncQueue.NORMAL_PRIORITY:
			if (mNormalPool.getActiveCount() == NORMAL_POOL_SIZE && mLowPool.getActiveCount() < LOW_POOL_SIZE) {
				mLowPool.execute(task);
			} else {
				mNormalPool.execute(task);
			}
			break;
		case AsyncQueue.LOW_PRIORITY:
			mLowPool.execute(task);
			break;
		// Any other priority value drops the task without running it.
		default:
			break;
		}
	}
}
