/*
 * Receives a loader's outcome, and each call carries the loader's key as modelName.
 */
package com.vellelia.af.loader;

public interface ModelStatusListener {
	public void onLoadDataSuccess(String modelName, Object data);

	public void onLoadDataFailed(String modelName, String msg);

	public void onNetworkError();
}
