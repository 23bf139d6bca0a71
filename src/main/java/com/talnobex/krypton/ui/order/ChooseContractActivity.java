/*
 * Lets the user choose between two proof-document types for a chat conversation and submits the
 * choice. initView reads the conversation id and chat type from the intent and fetches one
 * description text for each type. The two option views toggle input_type and swap the shown
 * description. The confirm button posts the type to one of two endpoints, depending on chat type.
 * On success, a certificate choice closes the screen, while a contract choice opens the returned
 * url in a web page and then closes.
 */
package com.talnobex.krypton.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBackDetail;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.PermissionUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

public class ChooseContractActivity extends BaseActivity {

	@BindView(R.id.tv_contract)
	TextView tv_contract;
	@BindView(R.id.tv_bp)
	TextView tv_bp;
	@BindView(R.id.tv_desc)
	TextView tv_desc;

	private String input_type = "contract";//contract合同 certificate证明文件
	/**
	 * Conversation id from the "im_tid" extra, sent as "im_tid" or "imTid" depending on the
	 * endpoint.
	 */
	private String input_tid = "";
	/**
	 * Chooses the submit endpoint; for values other than "middle_goods" and "order", the confirm
	 * button sends nothing.
	 */
	private String inputChatType="";
	/**
	 * Filled by the info request in initView; stays null until that request succeeds.
	 */
	private String infoContract;
	private String infoCertificate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_contract);
		initView();
	}

	private void initView() {
		setTitle("选择证明文件");

		input_tid = LxUtils.getIntentString(getIntent(), "im_tid");
		inputChatType=LxUtils.getIntentString(getIntent(),"chatType");

		// No request body is sent; the contract text is shown first because input_type starts as
		// "contract".
		LxRequest.getInstance().request(mContext, WebUrl.ORDER_GET_INDEMNITY_INFO, null, new InterfaceLxResultBackDetail() {
			@Override
			public void onSuccess(Boolean isOk, JSONObject jo, String message) {
				if(isOk){
					infoContract=JsonUtils.getJsonString(jo,"contract_info");
					infoCertificate=JsonUtils.getJsonString(jo,"indemnity_info");

					tv_desc.setText(infoContract);
				}else {
					ToastUtils.toastShort(message);
				}
			}
		});
	}

	@OnClick({R.id.tv_contract,R.id.tv_bp,R.id.btn_sure})
	public void OnClick(View v){
		int id = v.getId();
		// The two option cases mirror each other: highlight the tapped view, reset the other,
		// record the type, and show its description.
		switch (id){
			case R.id.tv_contract:
				tv_contract.setBackgroundResource(R.drawable.shape_border_blue_10_r8);
				tv_contract.setTextColor(getResources().getColor(R.color.app_color));
				tv_bp.setBackgroundResource(R.drawable.shape_bg_color_bg_r8);
				tv_bp.setTextColor(getResources().getColor(R.color.color1));
				input_type="contract";

				tv_desc.setText(infoContract);
				break;
			case R.id.tv_bp:
				tv_bp.setBackgroundResource(R.drawable.shape_border_blue_10_r8);
				tv_bp.setTextColor(getResources().getColor(R.color.app_color));
				tv_contract.setBackgroundResource(R.drawable.shape_bg_color_bg_r8);
				tv_contract.setTextColor(getResources().getColor(R.color.color1));
				input_type="certificate";

				tv_desc.setText(infoCertificate);
				break;

			case R.id.btn_sure:
				// Ignores a rapid repeat tap, so one confirmation does not submit twice.
				if (ClickUtils.isFastClick()) {
					return;
				}
				// "middle_goods" goes through LxRequest with snake_case keys; "order" goes through
				// OkRequest with camelCase keys plus a return url.
				if(inputChatType.equals("middle_goods")){
					JSONObject jo = new JSONObject();
					jo.put("im_tid",input_tid);
					jo.put("indemnity_type",input_type);

					LxRequest.getInstance().request(mContext, WebUrl.ORDER_SET_INDEMNITY_TYPE, jo, new InterfaceLxResultBackDetail() {
						@Override
						public void onSuccess(Boolean isOk, JSONObject jo, String message) {
							if(isOk){
								if(input_type.equals("certificate")){
									ToastUtils.toastShort(message);
									finish();
								}else{
									String url=JsonUtils.getJsonString(jo,"url");
									// When applyPermissionFadada returns true, the page opens at
									// once; otherwise the listener opens it from its onSuccess
									// callback. Either path finishes the activity right after.
									if(PermissionUtils.applyPermissionFadada(mContext, "contract", new PermissionUtils.OnPermissionSuccessListener(){
										@Override
										public void onSuccess() {
											WebJumpUtils.goH5FDD(mContext,url,"签署合同",true,false,false);
											finish();
										}
									})){
										WebJumpUtils.goH5FDD(mContext,url,"签署合同",true,false,false);
										finish();
									}
								}
							}else {
								ToastUtils.toastShort(message);
							}
						}
					});
				}else if(inputChatType.equals("order")){
					JSONObject params=new JSONObject();
					params.put("imTid",input_tid);
					params.put("indemnityType",input_type);

					// The token is joined with "&", so the url constant must already carry a query
					// string; a null or empty token adds nothing.
					String url = WebUrl.H5_FDD_AUTH_RESULT;
					String token = LxStorageUtils.getToken(mContext);
					url += StringUtil.isNotNull(token)? "&token="+token : "";
					params.put("certificationJumpUrl",url);

					OkRequest.getInstance().request(mContext, WebUrl.MWP_FULFILLMENT_SET_TYPE, params, new HttpInterface.onResult() {
						@Override
						public void onResult(int state, JSONObject resultData, String message) {
							// OkRequest reports success as state 0, unlike the Boolean flag in the
							// other branch.
							if(state==0){
								if(input_type.equals("certificate")){
									ToastUtils.toastShort(message);
									finish();
								}else{
									String url=JsonUtils.getJsonString(resultData,"url");
									if(PermissionUtils.applyPermissionFadada(mContext, "contract", new PermissionUtils.OnPermissionSuccessListener(){
										@Override
										public void onSuccess() {
											WebJumpUtils.goH5FDD(mContext,url,"签署合同",true,false,false);
											finish();
										}
									})){
										WebJumpUtils.goH5FDD(mContext,url,"签署合同",true,false,false);
										finish();
									}
								}
							}else{
								ToastUtils.toastShort(message);
							}
						}
					});
				}
				break;
		}
	}
}
