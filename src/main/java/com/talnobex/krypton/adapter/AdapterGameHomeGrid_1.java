/*
 * Feeds a grid with cells built from a JSON array of items, each cell showing a title and an
 * image. getView inflates a cell only when no recycled view is given, and keeps the cell's views
 * in a ViewHolder stored as the view's tag. Items whose id is 0 or -1 through -5 get fixed images;
 * other items load their logo, or their image field if the logo is missing. setSelection stores
 * one highlighted position and redraws the grid.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;

public class AdapterGameHomeGrid_1 extends BaseAdapter
{
	private Context context;
	private JSONArray list;
	private LayoutInflater inflater;
	/**
	 * -1 matches no position, so no cell starts out bold.
	 */
	private int selection = -1;

	public void setSelection(int position)
	{
		// The redraw is needed so both the old and the new selected cells restyle.
		this.selection = position;
		this.notifyDataSetChanged();
	}

	public AdapterGameHomeGrid_1(Context context, JSONArray list)
	{
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		// A null list gives null items here and, through getCount, an empty grid.
		if (list != null) return list.get(position);
		return null;
	}

	@Override
	public int getCount()
	{
		if (list != null) return list.size();
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			// The item is inflated with no parent, so it is not attached here; the grid adds the
			// returned view itself.
			convertView = inflater.inflate(R.layout.item_game_home_grid, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else viewHolder = (ViewHolder) convertView.getTag();
		JSONObject item = JsonUtils.getJsonObject(list, position);
		String title = JsonUtils.getJsonString(item, "title");
		String logo = JsonUtils.getJsonString(item, "logo");
		// An empty or missing logo falls back to the item's image field.
		if (StringUtil.isNull(logo)) logo = JsonUtils.getJsonString(item, "image");

		// id 0 and negative ids are built-in entries with fixed icons
		if (JsonUtils.getJsonInteger(item, "id") == 0) LxUtils.setImage(context, "http://file.gamehub.example/static/images/h5/game/more-game.png", viewHolder.iv_thumb);
		else if (JsonUtils.getJsonInteger(item, "id") == -1) LxUtils.setImage(context, R.mipmap.ic_home_grid_buy, viewHolder.iv_thumb);
		else if (JsonUtils.getJsonInteger(item, "id") == -2) LxUtils.setImage(context, R.mipmap.ic_home_grid_middle, viewHolder.iv_thumb);
		else if (JsonUtils.getJsonInteger(item, "id") == -3) LxUtils.setImage(context, R.mipmap.ic_home_grid_estimate, viewHolder.iv_thumb);
		else if (JsonUtils.getJsonInteger(item, "id") == -4) LxUtils.setImage(context, R.mipmap.ic_home_grid_bid, viewHolder.iv_thumb);
		else if (JsonUtils.getJsonInteger(item, "id") == -5) LxUtils.setImage(context, R.mipmap.ic_home_grid_transfer, viewHolder.iv_thumb);
		else
		{
			// Only addresses the CDN helper accepts are rewritten to its logo variant; other
			// addresses load unchanged.
			if (KjsUtils.get().cdnUrlCanOss(logo)) logo = KjsUtils.get().ossImageCdn(logo, "logo");
			LxUtils.setImage(context, logo, viewHolder.iv_thumb);
		}

		viewHolder.tv_title.setText(title);
		// The selected cell is drawn bold and every other cell normal. Both branches set the
		// typeface because a recycled view keeps the style of its previous position.
		if (selection == position)
		{
			viewHolder.tv_title.setTextColor(context.getColor(R.color.color1));
			viewHolder.tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		else
		{
			viewHolder.tv_title.setTextColor(context.getColor(R.color.color1));
			viewHolder.tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		return convertView;
	}

	/**
	 * Holds the cell's image and title views, which ButterKnife fills through the generated
	 * ViewBinding when the holder is constructed.
	 */
	class ViewHolder
	{
		@BindView(R.id.iv_thumb)
		ImageView iv_thumb;
		@BindView(R.id.tv_title)
		TextView tv_title;

		public ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}
}
