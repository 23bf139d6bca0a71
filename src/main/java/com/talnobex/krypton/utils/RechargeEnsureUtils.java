/*
 * Reads flags from an ensure item's JSON and builds the selection and purchase-parameter objects
 * for it. createSelection copies the item and adds the chosen package's fees and its id under
 * packageId. createPurchaseParam reads that packageId back when the item is a recharge package.
 */
package com.talnobex.krypton.utils;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.ui.pay.PayUtils;

public final class RechargeEnsureUtils {
    private RechargeEnsureUtils() {
    }

    public static boolean isRechargePackage(JSONObject parent) {
        return JsonUtils.getJsonInteger(parent, "ensureType") == 4
                && "PACKAGE".equals(JsonUtils.getJsonString(parent, "chargeMode"));
    }

    public static boolean isBought(JSONObject parent) {
        return JsonUtils.getJsonInteger(parent, "isBuy") == 1;
    }

    public static String getInitialPackageId(JSONObject parent, String sourceType) {
        // The stored selectedPackageId is preselected only when the item is already bought or the
        // source is ENSURE_SOURCE_PAY; otherwise the empty string stands for no preselection.
        if (isBought(parent) || PayUtils.get().ENSURE_SOURCE_PAY.equals(sourceType)) {
            return JsonUtils.getJsonString(parent, "selectedPackageId");
        }
        return "";
    }

    public static JSONObject createSelection(JSONObject parent, JSONObject selectedPackage, String sourceType) {
        JSONObject selection = new JSONObject();
        if (JsonUtils.isObjectNotNull(parent)) {
            // Parent keys are copied first, so the four keys put below overwrite any parent values
            // with the same names.
            selection.putAll(parent);
        }
        // Example: sourceType ENSURE_SOURCE_INDEMNITY with isBuy 1 gives isSelect false even when
        // a package is passed. Any other source, or isBuy 0, gives true as long as selectedPackage
        // is non-null.
        boolean isSelect = selectedPackage != null
                && (!PayUtils.get().ENSURE_SOURCE_INDEMNITY.equals(sourceType) || !isBought(parent));
        selection.put("isSelect", isSelect);
        selection.put("ensureFee", JsonUtils.getJsonBigDecimal(selectedPackage, "purchaseAmount"));
        selection.put("indemnityFee", JsonUtils.getJsonBigDecimal(selectedPackage, "indemnityAmount"));
        selection.put("packageId", JsonUtils.getJsonString(selectedPackage, "id"));
        return selection;
    }

    public static JSONObject createPurchaseParam(JSONObject parent) {
        JSONObject param = new JSONObject();
        param.put("vasType", "1");
        param.put("typeId", JsonUtils.getJsonString(parent, "id"));
        // packageId is added only when ensureType is 4 and chargeMode is PACKAGE.
        if (isRechargePackage(parent)) {
            param.put("packageId", JsonUtils.getJsonString(parent, "packageId"));
        }
        return param;
    }
}
