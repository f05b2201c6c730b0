/*
 * Binds favorite entries to rows whose picture comes from the first element of the item's photos
 * array, with a two-line title label as fallback, plus title, star image and score, address and
 * price. Each bind attaches a FavoriteItemClickListener for the row's item, and showRemoveDialog
 * builds the removal confirmation with FavoritePhotoCancelListener and
 * FavoritePhotoConfirmListener bound to this adapter. Row views are recycled through a
 * FavoriteViewHolder kept in the tag.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritePhotoAdapter extends BaseAdapter {
	private ArrayList<JSONObject> items;
	/**
	 * Package-private; it inflates rows and its context is the one the removal dialog is built on.
	 */
	LayoutInflater inflater;
	
	public FavoritePhotoAdapter(Context context, ArrayList<JSONObject> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	/** 弹出移除的确认消息 */
	final void showRemoveDialog(JSONObject item) {
		MessageDialog dialog = new MessageDialog(inflater.getContext());
		dialog.setHeading("移除");
		dialog.setMessage("您确定要移除该收藏？");
		dialog.setButtons("取  消", "确定", new FavoritePhotoCancelListener(this),
				new FavoritePhotoConfirmListener(this, item));
		// A failure when showing the dialog is printed instead of reaching the caller.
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
		FavoriteViewHolder holder;
		// Child views are found once per inflated row; recycled rows take the holder back from the
		// tag.
		if (view == null) {
			holder = new FavoriteViewHolder();
			view = inflater.inflate(R.layout.item_favorites_photo, null);
			holder.coverImage = (ImageView) view.findViewById(R.id.fav_list_logo);
			holder.labelText = (TextView) view.findViewById(R.id.fav_list_shorttitle);
			holder.priceText = (TextView) view.findViewById(R.id.fav_list_money);
			holder.actionText = (TextView) view.findViewById(R.id.fav_list_entrance);
			holder.starImage = (ImageView) view.findViewById(R.id.fav_list_stars);
			holder.ratingText = (TextView) view.findViewById(R.id.fav_list_score);
			holder.badgeImage = (ImageView) view.findViewById(R.id.fav_list_badge);
			holder.titleText = (TextView) view.findViewById(R.id.fav_list_title);
			holder.addressText = (TextView) view.findViewById(R.id.fav_list_address);
			holder.coverImage.setScaleType(ScaleType.CENTER_CROP);
			view.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) view.getTag();
		}
		
		try {
			JSONObject item = this.items.get(position);
			// A new listener is made first on every bind, so a click acts on the item now shown,
			// not the one the view was first built for, even when binding stops early.
			holder.actionText.setOnClickListener(new FavoriteItemClickListener(this, item));
			// An absent photos key, or a first photo without a url, throws JSONException and skips
			// the rest of the row.
			JSONArray photos = item.getJSONArray("photos");
			// Stays at this initial value when the photos array has no elements.
			String cover = "";
			if (photos.length() > 0)
				cover = photos.getJSONObject(0).getString("url");
			// With no cover the picture is hidden but keeps its space and the label shows;
			// otherwise the label is removed from layout. The loader runs in both cases.
			if (StringUtil.isEmpty(cover)) {
				holder.coverImage.setVisibility(View.INVISIBLE);
				holder.labelText.setVisibility(View.VISIBLE);
			} else {
				holder.coverImage.setVisibility(View.VISIBLE);
				holder.labelText.setVisibility(View.GONE);
			}
			
			ImageLoader.display(holder.coverImage, cover);
			
			String title = item.getString("title");
			// Label rule: four or more characters give the first two, a line break and the next
			// two ("ABCDE" becomes "AB\nCD"); three characters give "AB\nC"; one or two stay
			// whole.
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
			holder.labelText.setText(label);
			holder.titleText.setText(title);
			
			// A non-numeric level_star throws NumberFormatException. The rest of the row's fields are
			// then skipped and keep whatever a recycled view last showed.
			int star = Integer.parseInt(item.getString("level_star"));
			// Levels 0 to 5 pick a star image and others leave the image unchanged, but the score
			// still prints the level, e.g. 4 shows "4.0分".
			switch(star) {
			case 0:	holder.starImage.setImageResource(R.drawable.stars0);break;
			case 1:	holder.starImage.setImageResource(R.drawable.stars1);break;
			case 2:	holder.starImage.setImageResource(R.drawable.stars2);break;
			case 3:	holder.starImage.setImageResource(R.drawable.stars3);break;
			case 4:	holder.starImage.setImageResource(R.drawable.stars4);break;
			case 5:	holder.starImage.setImageResource(R.drawable.stars5);break;
			default:
				break;
			}
			holder.ratingText.setText(star+".0分");
			
			holder.addressText.setText(item.getString("address"));
			String price = item.getString("price");
			// A "¥" prefix is added, so "120" shows as "¥120".
			holder.priceText.setText("¥"+price);
			
			
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return view;
	}

}
