/*
 * Shows a price as three text views (currency sign, whole part, fractional part), inflating its
 * layout into itself and binding the views with ButterKnife. setText splits the price string at
 * its first dot, shows or hides the sign, applies one of two colour resources and then a typeface
 * through FrontUtils. setPriceColor and setTextSize restyle all three views, but any later setText
 * call resets the colour to red or the app colour, so setPriceColor must come after setText to
 * last.
 */
package com.talnobex.krypton.widget.kjs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.FrontUtils;

public class GoodsPrice extends LinearLayout {

    /**
     * The three bound views are filled by GoodsPrice_ViewBinding when ButterKnife.bind runs in
     * init, and stay null until then.
     */
    @BindView(R.id.tv_view_renminbi)
    TextView tv_renminbi;

    @BindView(R.id.tv_view_price)
    TextView tv_price;

    @BindView(R.id.tv_view_point)
    TextView tv_point;

    /**
     * Kept only so setText can hand it to FrontUtils.setDinPro.
     */
    private Context context;

    public GoodsPrice(Context context) {
        this(context, null);
    }

    public GoodsPrice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsPrice(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle){
        this.context=context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root the inflated layout is attached to this widget and the root is
        // returned, so viewMain is the widget itself and binding searches its new children.
        View viewMain = inflater.inflate(R.layout.include_goods_price, this);
        ButterKnife.bind(this,viewMain);
    }


    /**
     * Shorthand that always shows the currency sign and uses the red colour.
     */
    public void setText(String price){
        setText(price,true,true);
    }


    /**
     * res is a colour resource id, not a colour value; it is resolved once and applied to the
     * sign, whole part and fraction alike.
     */
    public void setPriceColor(int res){
        int resColor=getResources().getColor(res);
        tv_renminbi.setTextColor(resColor);
        tv_price.setTextColor(resColor);
        tv_point.setTextColor(resColor);
    }

    /**
     * TextView.setTextSize(float) works in sp. Only 24 and 18 are recognised, each keeping the
     * sign and fraction at two thirds of the main size (24 gives 16, 18 gives 12); any other value
     * leaves all sizes unchanged.
     */
    public void setTextSize(int size){
        if (size==24){
            tv_renminbi.setTextSize(16f);
            tv_price.setTextSize(24f);
            tv_point.setTextSize(16f);
        }else if (size==18){
            tv_renminbi.setTextSize(12f);
            tv_price.setTextSize(18f);
            tv_point.setTextSize(12f);
        }
    }

    public void setText(String price, boolean color, boolean isRed){
        //price 价格    //color  是否显示人民币符号
        //isRed  是否是红色

        if (color){
            tv_renminbi.setVisibility(VISIBLE);
            tv_renminbi.setText("¥");
        }else{
            tv_renminbi.setVisibility(GONE);
        }

        // price must not be null, since contains runs outside the try. "12.50" splits into "12"
        // and ".50". For "12." the split drops the trailing empty piece, so reading index 1
        // throws, and the catch shows "12." whole with the fraction hidden.
        if (price.contains(".")){
            try{
                String[] priceArray=price.split("\\.");
                tv_price.setText(priceArray[0]);
                tv_point.setVisibility(VISIBLE);
                tv_point.setText("."+priceArray[1]);
            }catch (Exception e){
                tv_price.setText(price);
                tv_point.setVisibility(GONE);
            }
        }else{
            tv_price.setText(price);
            tv_point.setVisibility(GONE);
        }


        // This replaces any colour set earlier through setPriceColor.
        if (isRed){
            tv_renminbi.setTextColor(getResources().getColor(R.color.color_red));
            tv_price.setTextColor(getResources().getColor(R.color.color_red));
            tv_point.setTextColor(getResources().getColor(R.color.color_red));
        }else{
            tv_renminbi.setTextColor(getResources().getColor(R.color.app_color));
            tv_price.setTextColor(getResources().getColor(R.color.app_color));
            tv_point.setTextColor(getResources().getColor(R.color.app_color));
        }

        // The typeface is applied again on every call, including to the sign when it is hidden.
        FrontUtils.setDinPro(context,tv_renminbi);
        FrontUtils.setDinPro(context,tv_price);
        FrontUtils.setDinPro(context,tv_point);
    }
}
