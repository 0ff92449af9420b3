/* Stand-in for China Telecom's Egame pay SDK, which can't be had here: its result listener. */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> mapResult);

	void payFailed(Map<String, String> mapResult, int nErrorCode);

	void payCancel(Map<String, String> mapResult);
}
