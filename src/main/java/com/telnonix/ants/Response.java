package com.telnonix.ants;

/**
 * What a request does with its answer: parse runs on the worker thread, the callbacks on the main
 * thread.
 */
public abstract class Response<T> {

	private boolean fromNetWork = true;

	/** False when the answer was read from the response cache. */
	public boolean isFromNetWork() {
		return fromNetWork;
	}

	/**
	 * Set by the queue on the main thread just before onRequestSuccess. On failure it keeps its
	 * previous value.
	 */
	void setFromNetWork(boolean fromNetWork) {
		this.fromNetWork = fromNetWork;
	}

	protected abstract T parse(Request request, byte[] data) throws Exception;

	public abstract void onRequestSuccess(Request request, T t);

	public abstract void onRequestFailure(Request request, Throwable t);
}
