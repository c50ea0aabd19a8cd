/*
 * Runs each request's network work and parsing on a shared pool of daemon worker threads, then
 * posts the outcome back to the main thread through a Handler. add calls onRequestStart on the
 * caller's thread, the worker calls perform and then parse when a response is set, and the posted
 * task delivers end followed by success or failure. The cancelled flag is checked only in the
 * posted task, so work already running still finishes but none of its callbacks fire after cancel.
 */
package com.telnonix.ants;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a screen's requests on worker threads and hands their progress and answers to the main
 * thread. After cancel, answers are dropped.
 */
public class AntsQueue {

	/**
	 * One pool serves every queue; daemon threads do not keep the process alive.
	 */
	private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "ants");
		thread.setDaemon(true);
		return thread;
	});

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;

	public AntsQueue(Context context) {
		// Holding the application context rather than the screen lets running workers outlive the
		// screen without keeping it.
		this.context = context.getApplicationContext();
	}

	public void cancel() {
		cancelled = true;
	}

	@SuppressWarnings("unchecked")
	void add(final Request request, final Map<String, String> params) {
		final Progress progress = request.getProgress();
		final Response<Object> response = (Response<Object>) request.getResponse();
		if (progress != null) {
			progress.onRequestStart(request);
		}
		WORKERS.execute(() -> {
			Object result = null;
			Throwable error = null;
			boolean fromNetWork = true;
			try {
				byte[] data = request.perform(context, params);
				// Read only after perform returns, since perform sets it; on failure the default
				// true is passed on.
				fromNetWork = request.fromNetWork;
				// With no response the raw bytes are the answer.
				result = response == null ? data : response.parse(request, data);
			} catch (Throwable t) {
				error = t;
			}
			final Object answer = result;
			final Throwable failure = error;
			final boolean network = fromNetWork;
			main.post(() -> {
				if (cancelled) {
					return;
				}
				if (progress != null) {
					progress.onRequestEnd(request);
				}
				if (failure == null) {
					if (progress != null) {
						progress.onRequestSucess(request);
					}
					if (response != null) {
						response.setFromNetWork(network);
						response.onRequestSuccess(request, answer);
					}
				} else {
					if (progress != null) {
						progress.onRequestFailure(request, failure);
					}
					if (response != null) {
						response.onRequestFailure(request, failure);
					}
				}
			});
		});
	}
}
