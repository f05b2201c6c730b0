/*
 * Binds favorite entries to rows with a logo or a two-line title label, title, star image and
 * score, address and an hourly price, and offers removal from each row. Each bind attaches a
 * FavoriteLogoClickListener holding the row's item; a click calls showRemoveDialog, which builds a
 * MessageDialog whose cancel and confirm callbacks receive this adapter, the confirm one also the
 * item. Rows are recycled through a FavoriteLogoHolder kept in the view tag.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteLogoAdapter extends BaseAdapter {
	private ArrayList<JSONObject> items;
	/**
	 * Package-private; besides inflating rows it supplies the context the removal dialog is built
	 * on.
	 */
	LayoutInflater inflater;
	
	public FavoriteLogoAdapter(Context context, ArrayList<JSONObject> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	/** 弹出移除的确认消息 */
	final void showRemoveDialog(JSONObject item) {
		MessageDialog dialog = new MessageDialog(inflater.getContext());
		dialog.setHeading("移除");
		dialog.setMessage("您确定要移除该收藏？");
		dialog.setButtons("取  消", "确定", new FavoriteLogoCancelListener(this),
				new FavoriteLogoConfirmListener(this, item));
		// A failure while showing the dialog is printed and the click otherwise does nothing.
		try {
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return this.items.hashCode();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FavoriteLogoHolder holder;
		// A fresh row gets its views looked up and cached once; recycled rows reuse the holder
		// from the tag.
		if (view == null) {
			holder = new FavoriteLogoHolder();
			view = inflater.inflate(R.layout.item_favorites_logo, null);
			holder.logo = (ImageView) view.findViewById(R.id.fav_list_logo);
			holder.shortTitle = (TextView) view.findViewById(R.id.fav_list_shorttitle);
			holder.price = (TextView) view.findViewById(R.id.fav_list_money);
			holder.favorite = (TextView) view.findViewById(R.id.fav_list_entrance);
			holder.stars = (ImageView) view.findViewById(R.id.fav_list_stars);
			holder.score = (TextView) view.findViewById(R.id.fav_list_score);
			holder.badge = (ImageView) view.findViewById(R.id.fav_list_badge);
			holder.title = (TextView) view.findViewById(R.id.fav_list_title);
			holder.address = (TextView) view.findViewById(R.id.fav_list_address);
			holder.logo.setScaleType(ScaleType.CENTER_CROP);
			view.setTag(holder);
		} else {
			holder = (FavoriteLogoHolder) view.getTag();
		}
		
		try {
			JSONObject item = this.items.get(position);
			// A new listener is made first on every bind so the dialog gets the item currently
			// shown in this row, even when binding stops early.
			holder.favorite.setOnClickListener(new FavoriteLogoClickListener(this, item));
			String logo = item.getString("logo");
			// An empty logo hides the image but keeps its space and shows the text label instead;
			// otherwise the label is removed from layout. The loader is called in both cases.
			if (StringUtil.isEmpty(logo)) {
				holder.logo.setVisibility(View.INVISIBLE);
				holder.shortTitle.setVisibility(View.VISIBLE);
			} else {
				holder.logo.setVisibility(View.VISIBLE);
				holder.shortTitle.setVisibility(View.GONE);
			}
			ImageLoader.display(holder.logo, logo);
			
			String title = item.getString("title");
			// Titles of four or more characters become two lines of two ("ABCDE" gives "AB\nCD"),
			// three-character ones "AB\nC"; shorter titles are kept whole. The label text is set
			// even when a logo is shown and the label is hidden.
			String label = title;
			if (label.length() >= 4) {
				label = label.substring(0,2);
				label += "\n";
				label += title.substring(2,4);
			} else if (label.length() > 2) {
				label = label.substring(0, 2);
				label += "\n";
				label += title.substring(2,3);
			}
			holder.shortTitle.setText(label);
			holder.title.setText(title);
			
			int star = Integer.parseInt(item.getString("level_star"));
			// Levels 0 to 5 choose a star image; other levels keep the image a recycled row
			// already held, while the score text still shows the number, e.g. 3 gives "3.0分".
			switch(star) {
			case 0:	holder.stars.setImageResource(R.drawable.stars0);break;
			case 1:	holder.stars.setImageResource(R.drawable.stars1);break;
			case 2:	holder.stars.setImageResource(R.drawable.stars2);break;
			case 3:	holder.stars.setImageResource(R.drawable.stars3);break;
			case 4:	holder.stars.setImageResource(R.drawable.stars4);break;
			case 5:	holder.stars.setImageResource(R.drawable.stars5);break;
			default:
				break;
			}
			holder.score.setText(star+".0分");
			
			holder.address.setText(item.getString("address"));
			String price = item.getString("price");
			// Price gets an hourly suffix, e.g. "80" shows as "80/小时".
			holder.price.setText(price+"/小时");
			
			
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return view;
	}

}
