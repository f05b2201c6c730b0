/*
 * Binds JSON records to rows of the trip list-item layout with the same holder, label, star and
 * removal-prompt logic as the driving collection list. Here the price is suffixed with "/次". Each
 * row's action text gets a CollectionListItemClickListener holding its JSON. Its confirm path
 * casts this adapter's Context to MyCollectionActivity to delete the record.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.yao.engine.image.ImageLoader;

public class CollectionListAdapter extends BaseAdapter {
	private ArrayList<JSONObject> items;
	/**
	 * Package-visible so CollectionListConfirmListener can take its Context as the host activity.
	 * The removal dialog also uses this Context.
	 */
	LayoutInflater inflater;

	public CollectionListAdapter(Context context, ArrayList<JSONObject> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectionListViewHolder holder = null;

		// Views are found only when a row is first inflated. Recycled rows take the
		// CollectionListViewHolder back from the view tag.
		if (convertView == null) {
			holder = new CollectionListViewHolder();
			convertView = this.inflater.inflate(
					R.layout.trip_listitem_layout, null);

			holder.logoImage = (ImageView) convertView
					.findViewById(R.id.driving_list_cover);
			holder.starImage = (ImageView) convertView
					.findViewById(R.id.driving_list_star);
			holder.badgeImage = (ImageView) convertView
					.findViewById(R.id.driving_list_badge);

			holder.actionText = (TextView) convertView
					.findViewById(R.id.driving_list_action);
			holder.ratingText = (TextView) convertView
					.findViewById(R.id.driving_list_rating);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.driving_list_price);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.driving_list_title);
			holder.labelText = (TextView) convertView
					.findViewById(R.id.driving_list_label);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.driving_list_address);

			holder.logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holder);
		} else {
			holder = (CollectionListViewHolder) convertView.getTag();
		}

		try {
			// A bad "level_star" or missing key stops binding early, leaving later fields from the
			// recycled row.
			JSONObject json = items.get(position);
			// Bound first so the action removes this row's JSON rather than the recycled view's
			// earlier row.
			holder.actionText.setOnClickListener(new CollectionListItemClickListener(this, json));
			String logo = json.getString("logo");

			// With no logo, the image keeps its space but is hidden and the text label takes its
			// place. With a logo, the label is removed from the layout.
			if (com.yao.engine.util.StringUtil.isEmpty(logo)) {
				holder.logoImage.setVisibility(View.INVISIBLE);
				holder.labelText.setVisibility(View.VISIBLE);
			} else {
				holder.logoImage.setVisibility(View.VISIBLE);
				holder.labelText.setVisibility(View.GONE);
			}
			ImageLoader.display(holder.logoImage, logo);

			String title = json.getString("title");
			String labeltext = title;
			// The label is at most two lines of two characters: "ABCD" becomes "AB\nCD", "XYZ"
			// becomes "XY\nZ", and shorter titles stay as they are.
			if (title.length() >= 4)
				labeltext = title.substring(0, 2) + "\n"+title.substring(2, 4);
			else if (title.length() > 2)
				labeltext = title.substring(0, 2) +"\n"+ title.substring(2, 3);

			holder.labelText.setText(labeltext);
			holder.titleText.setText(title);

			// Only 0 through 5 change the star drawable. Other numbers leave the recycled row's
			// star image in place.
			int star = Integer.parseInt(json.getString("level_star"));
			switch (star) {
			case 0:
				holder.starImage.setImageResource(R.drawable.driving_star_none);
				break;
			case 1:
				holder.starImage
						.setImageResource(R.drawable.driving_star_half_no);
				break;
			case 2:
				holder.starImage
						.setImageResource(R.drawable.driving_star_one_no);
				break;
			case 3:
				holder.starImage
						.setImageResource(R.drawable.driving_star_half_one);
				break;
			case 4:
				holder.starImage
						.setImageResource(R.drawable.driving_star_two_no);
				break;
			case 5:
				holder.starImage
						.setImageResource(R.drawable.driving_star_half_two);
				break;

			default:
				break;
			}

			// For example, a level_star of 3 shows "3.0分".
			holder.ratingText.setText(star + ".0分");
			holder.addressText.setText(json.getString("address"));

			String price = json.getString("price");
			// The price string is shown as given, followed by "/次", so "80" becomes "80/次".
			holder.priceText.setText(price+"/次");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Opens the removal dialog on the inflater's Context. The confirm button deletes this record
	 * through the activity and the cancel button only closes the dialog. Failures from show() are
	 * printed, not rethrown.
	 */
	final void showRemoveDialog(JSONObject json) {
		MessageDialog dialog = new MessageDialog(inflater.getContext());
		dialog.setHeading("移除");
		dialog.setMessage("您确定要移除该收藏？");
		dialog.setButtons("取  消", "确定", new CollectionListCancelListener(this),
				new CollectionListConfirmListener(this, json));

		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
