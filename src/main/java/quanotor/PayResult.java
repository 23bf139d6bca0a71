/*
 * String constants naming the outcomes of payment, query and real-name operations, kept in a
 * Serializable class.
 */
package quanotor;

import java.io.Serializable;

/**
 * 支付结果类
 * 
 */
public class PayResult implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable after compatible class changes, instead of
	 * relying on the id Java would otherwise compute from the class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 支付成功
	 */
	public static final String JDP_PAY_SUCCESS = "JDP_PAY_SUCCESS";
	/**
	 * 支付失败
	 */
	public static final String JDP_PAY_FAIL = "JDP_PAY_FAIL";
	/**
	 * 支付无结果
	 */
	public static final String JDP_PAY_NOTHING = "JDP_PAY_NOTHING";
	/**
	 * 用户取消支付
	 */
	public static final String JDP_PAY_CANCEL = "JDP_PAY_CANCEL";
	/**
	 * 支付部分成功
	 */
	public static final String JDP_PAY_PARTIAL_SUCCESS = "JDP_PAY_PARTIAL_SUCCESS";
	/**
	 * Each constant's value equals its own name, so results can be compared as plain strings.
	 */
	public static final String JDP_QUERY_SUCCESS = "JDP_QUERY_SUCCESS";
	public static final String JDP_QUERY_FAIL = "JDP_QUERY_FAIL";
	public static final String JDP_QUERY_CANCEL = "JDP_QUERY_CANCEL";
	public static final String REAL_NAME_SUCCESS = "REAL_NAME_SUCCESS";
	public static final String REAL_NAME_FAIL = "REAL_NAME_FAIL";
	public static final String REAL_NAME_CANCEL = "REAL_NAME_CANCEL";

}
