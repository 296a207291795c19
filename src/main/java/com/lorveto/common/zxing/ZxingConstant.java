/*
 * Holds distinct integer codes, 0 through 7, that tell decode, preview, focus and result messages
 * apart.
 */
package com.lorveto.common.zxing;

public class ZxingConstant {

	public static final int decode = 0;
	public static final int restart_preview = 1;
	public static final int decode_succeeded = 2;
	public static final int decode_failed = 3;
	public static final int return_scan_result = 4;
	public static final int quit = 5;
	public static final int auto_focus = 6;
	public static final int launch_product_query = 7;
	
}
