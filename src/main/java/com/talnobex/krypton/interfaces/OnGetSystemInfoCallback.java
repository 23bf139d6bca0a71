package com.talnobex.krypton.interfaces;

import com.alibaba.fastjson2.JSONObject;

/**
 * Returns system info, raw data and the notice text in one call.
 */
public interface OnGetSystemInfoCallback {
        /**
         * 获取系统信息回调
         * @param systemInfo 系统信息
         * @param jsonData 数据
         * @param noticeText 公告信息
         */
        void getSystemInfo(JSONObject systemInfo, JSONObject jsonData, String noticeText);
    }
