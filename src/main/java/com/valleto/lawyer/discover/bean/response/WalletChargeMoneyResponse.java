/*
 * Holds a single int, sourceId, which is set and read back unchanged; no other data is carried.
 */
package com.valleto.lawyer.discover.bean.response;

public class WalletChargeMoneyResponse {
	private int sourceId;

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public int getSourceId() {
		return sourceId;
	}
}
