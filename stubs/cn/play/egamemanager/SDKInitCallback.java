/* Stand-in for China Telecom's game manager SDK, which can't be had here: its init callback. */
package cn.play.egamemanager;

public interface SDKInitCallback {
	void InitSucceed();

	void InitFailed(int nErrorCode);
}
