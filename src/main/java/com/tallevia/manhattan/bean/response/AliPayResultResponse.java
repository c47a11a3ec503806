/*
 * Turns a raw Alipay result string into a status code and a Chinese message: getCode cuts out the
 * text inside the first braces, and getResult looks that code up in a static table filled once
 * when the class loads.
 */
package com.tallevia.manhattan.bean.response;

import com.tallevia.manhattan.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AliPayResultResponse {
	/** 支付结果resultstatus，["resultstatus={9000}","memo={}","result={}"] */
	private String mResult;
	/** 支付结果映射 */
	private static final Map<String, String> resultMaps;

	static {
		resultMaps = new HashMap<String, String>();
		resultMaps.put("9000", "操作成功");
		resultMaps.put("4000", "系统异常");
		resultMaps.put("4001", "数据格式不正确");
		resultMaps.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		resultMaps.put("4004", "该用户已解除绑定");
		resultMaps.put("4005", "绑定失败或没有绑定");
		resultMaps.put("4006", "订单支付失败");
		resultMaps.put("4010", "重新绑定账户");
		resultMaps.put("6000", "支付服务正在进行升级操作");
		resultMaps.put("6001", "用户中途取消支付操作");
		resultMaps.put("7001", "网页支付失败");
	}

	public AliPayResultResponse(String mResult){
		this.mResult = mResult;
	}

	/**
	 * 支付结果
	 */
	public String getResult() {
		String code = getCode();
		LogUtils.logInfo("code:" + code);
		if(resultMaps.containsKey(code)){
			return resultMaps.get(code);
		}
		// Any code missing from the table falls back to this generic failure text.
		return "支付失败";
	}

	/**
	 * 获取支付状态码
	 */
	public String getCode() {
		// For resultstatus={9000};memo={} this yields 9000; with neither brace present
		// substring(0, -1) throws, and a null result throws NullPointerException.
		return mResult.substring(mResult.indexOf("{") + 1, mResult.indexOf("}"));
	}
}
