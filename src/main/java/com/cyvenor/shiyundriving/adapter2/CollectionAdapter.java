/*
 * Binds a list of JSON records to rows of the driving list-item layout and lets each row's action
 * text open a removal prompt. getView reuses a CollectionViewHolder kept as the row's tag and
 * fills the logo, a two-line label cut from the title, a star image, the rating, the address and
 * the price. It attaches a CollectionItemClickListener that holds that row's JSON. That listener
 * calls showRemoveDialog, whose confirm callback casts this adapter's Context to
 * MyCollectionActivity, so the constructor must receive that activity.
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

public class CollectionAdapter extends BaseAdapter {
	private ArrayList<JSONObject> items;
	/**
	 * Package-visible because CollectionConfirmListener reads its Context to reach the host
	 * activity, and the removal dialog is built on the same Context.
	 */
	LayoutInflater inflater;

	public CollectionAdapter(Context context, ArrayList<JSONObject> items) {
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
		CollectionViewHolder holder = null;

		// A new row inflates the layout once and stores its looked-up views in a holder set as the
		// view's tag. A recycled row gets that holder back from the tag, so no other code may
		// replace this tag.
		if (convertView == null) {
			holder = new CollectionViewHolder();
			convertView = this.inflater.inflate(
					R.layout.driving_listitem_layout, null);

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
			holder = (CollectionViewHolder) convertView.getTag();
		}

		try {
			// A non-numeric "level_star" or a missing key ends binding early, leaving later
			// fields as the recycled row set them.
			JSONObject json = items.get(position);
			// Bound first, so the action refers to this row's JSON, not the row the recycled
			// view showed before, even when binding stops early.
			holder.actionText.setOnClickListener(new CollectionItemClickListener(this, json));
			String logo = json.getString("logo");

			// An empty logo hides the image but keeps its space (INVISIBLE) and shows the text
			// label in its place. A present logo removes the label from the layout (GONE).
			// ImageLoader.display is called in both cases.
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
			// The label splits the title into two lines of at most two characters each. "ABCDE"
			// gives "AB\nCD", "ABC" gives "AB\nC", and a title of one or two characters is shown
			// unchanged.
			if (title.length() >= 4)
				labeltext = title.substring(0, 2) + "\n"+title.substring(2, 4);
			else if (title.length() > 2)
				labeltext = title.substring(0, 2) +"\n"+ title.substring(2, 3);

			holder.labelText.setText(labeltext);
			holder.titleText.setText(title);

			// Values 0 to 5 each select their own star drawable. Any other number matches no case,
			// so a recycled row keeps its previous star image while the rating text still changes.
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

			// The integer gets a fixed ".0" and the 分 suffix, so 4 is shown as "4.0分".
			holder.ratingText.setText(star + ".0分");
			holder.addressText.setText(json.getString("address"));

			String price = json.getString("price");
			holder.priceText.setText(price);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Builds a confirm dialog with a cancel and a confirm button. Cancel only closes it, while
	 * confirm closes it and asks the activity to delete this record. Any exception from show() is
	 * printed and swallowed.
	 */
	final void showRemoveDialog(JSONObject json) {
		MessageDialog dialog = new MessageDialog(inflater.getContext());
		dialog.setHeading("移除");
		dialog.setMessage("您确定要移除该收藏？");
		dialog.setButtons("取  消", "确定", new CollectionCancelListener(this),
				new CollectionConfirmListener(this, json));

		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
