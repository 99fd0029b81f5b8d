/*
 * Mutable holder of order-event fields set directly by callers; the fields start as empty strings.
 */
package com.weltetia.jdma.minterface;

public class OrderInterfaceParam {
	public String lat = "";
	public String lon = "";
	public String hv_flag = "";
	public String hef = "";
	public String account = "";
	public String order_id = "";
	public String order_ts = "";

	public String sku = "";

	public String amount = "";

	public String ext = "";

	/**
	 * Unlike the other fields, next_page has no initialiser and so starts as null.
	 */
	public String next_page;

	public String page_id = "";

	public String page_name = "";
	public String page_param = "";

	public String last_page_name = "";
	public String last_page_param = "";
}
