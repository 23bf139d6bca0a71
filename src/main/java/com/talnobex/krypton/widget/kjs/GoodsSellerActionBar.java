/*
 * Builds a bottom action bar in code with no layout file. setStatus replaces its buttons with a
 * fixed pair for each known status code. A click passes that button's action string to the
 * Listener. setPending dims and disables the buttons and also blocks clicks in the click handler,
 * and onDraw adds a thin divider line along the top edge.
 */
package com.talnobex.krypton.widget.kjs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class GoodsSellerActionBar extends LinearLayout {
    public interface Listener { void onAction(String action); }
    private final Paint divider = new Paint();
    private Listener listener;
    /**
     * Kept across setStatus calls so that freshly built buttons take on the current pending state.
     */
    private boolean pending;
    public GoodsSellerActionBar(Context context){ this(context,null); }
    public GoodsSellerActionBar(Context context, AttributeSet attrs){
        super(context, attrs);
        setOrientation(HORIZONTAL); setGravity(Gravity.CENTER_VERTICAL); setPadding(dp(20),dp(8),dp(20),dp(8));
        // The bar starts hidden and appears only once setStatus has added buttons.
        setBackgroundColor(Color.WHITE); divider.setColor(Color.parseColor("#E3E4E8")); setVisibility(GONE);
    }
    public void setListener(Listener value){ listener=value; }
    public void setStatus(int status){
        removeAllViews();
        // Codes match exactly: 0, or a mix such as 3, falls through with no buttons and hides the
        // bar. Each case adds a secondary button and then a primary one, so the primary always
        // sits on the right.
        switch(status){
            case 1: addButton("CONTACT_CUSTOMER_SERVICE","咨询客服",false); addButton("CONTINUE_PUBLISH","继续发布",true); break;
            case 2: addButton("CONTACT_CUSTOMER_SERVICE","咨询客服",false); addButton("REPUBLISH","重新发布",true); break;
            case 4: addButton("EDIT_INFO","编辑",false); addButton("PUT_ON_SALE","重新上架",true); break;
            case 8: addButton("EDIT_INFO","编辑",false); addButton("PUBLISH_RECYCLE","发布回收",true); break;
            case 16: addButton("BROWSE","随便逛逛",false); addButton("CONTINUE_PUBLISH","继续发布",true); break;
        }
        setVisibility(getChildCount()==0 ? GONE : VISIBLE);
        // New buttons start enabled and fully opaque, so the stored pending flag is applied to
        // them again.
        setPending(pending);
    }
    private void addButton(final String action,String text,boolean primary){
        Button button=new Button(getContext()); button.setText(text); button.setTextSize(14);
        button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL)); button.setAllCaps(false); button.setPadding(0,0,0,0);
        button.setIncludeFontPadding(false); button.setStateListAnimator(null);
        button.setTextColor(primary ? Color.WHITE : Color.parseColor("#5468FF"));
        GradientDrawable drawable=new GradientDrawable(); drawable.setColor(Color.parseColor(primary?"#5468FF":"#ECEDFF")); drawable.setCornerRadius(dp(12));
        button.setBackground(drawable);
        // Zero width with weights 187 and 137 splits the free width about 58 to 42 after the
        // padding and the 11 dp margin. For example, 324 px of free width gives 187 px and 137 px.
        LayoutParams params=new LayoutParams(0,dp(44),primary?187:137); if(primary) params.leftMargin=dp(11);
        addView(button,params);
        // The pending check blocks clicks even if a button was somehow left enabled. With no
        // listener set, clicks are ignored.
        button.setOnClickListener(v -> { if(!pending && listener!=null) listener.onAction(action); });
    }
    public void setPending(boolean value){
        pending=value;
        for(int i=0;i<getChildCount();i++){ View child=getChildAt(i); child.setEnabled(!pending); child.setAlpha(pending?0.55f:1f); }
    }
    /**
     * The divider is half a dp tall. At density 3 it is 1.5 px high and spans the full width.
     */
    @Override protected void onDraw(Canvas canvas){ super.onDraw(canvas); canvas.drawRect(0,0,getWidth(),getResources().getDisplayMetrics().density*0.5f,divider); }
    /**
     * Converts dp to px, rounding to the nearest pixel. At density 2.75, dp(11) is 30.25, which
     * rounds to 30.
     */
    private int dp(int value){ return Math.round(value*getResources().getDisplayMetrics().density); }
}
