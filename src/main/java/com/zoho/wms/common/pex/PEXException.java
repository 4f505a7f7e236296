/*
 * Checked error for PEX work, thrown or handed to onFailure.
 */
package com.zoho.wms.common.pex;

public class PEXException extends Exception {

	public PEXException(String message) {
		super(message);
	}
}
