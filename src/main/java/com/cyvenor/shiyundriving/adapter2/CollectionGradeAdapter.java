/*
 * Backs the favorites list, where each row shows a collected driving school from one JSONObject in
 * items: logo or short name, star grade, score, title, address, price and a remove link. The
 * remove link gets a RemoveClickListener holding the adapter and that row's item. removeCollection
 * asks for confirmation through a MessageDialog, and a removal happens only through its confirm
 * button.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏列表适配器
 */
public class CollectionGradeAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so changes to the caller's list appear once the adapter is
	 * notified.
	 */
	private ArrayList<JSONObject> items;
    /**
     * Built from the constructor's context; removeCollection also uses its context to create the
     * dialog.
     */
    LayoutInflater inflater;

	public CollectionGradeAdapter(Context context, ArrayList<JSONObject> items) {
		this.items = items;
        this.inflater = LayoutInflater.from(context);
	}

    /**
     * Asks for confirmation first; the collection is deleted only from the dialog's confirm
     * button, never directly from this method.
     */
    final void removeCollection(JSONObject item) {
        MessageDialog dialog = new MessageDialog(inflater.getContext());
        dialog.setHeading("移除");
        dialog.setMessage("您确定要移除该收藏？");
        // Cancel is the left button and confirm the right. ConfirmRemoveListener receives the
        // row's JSON so the confirm path acts on that entry.
        dialog.setButtons("取  消", "确定", new CancelDialogListener(this), new ConfirmRemoveListener(this, item));
        // Any exception thrown by show is only logged, so the dialog simply does not appear and
        // nothing is removed.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public int getCount() {
		// A null list passed to the constructor fails here on first use.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row gets the same id, the hash of the whole list.
		return this.items.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        CollectionGradeViewHolder holder;

        // Rows are recycled; the holder is built once per inflated view and read back from the tag
        // afterwards.
        if (convertView == null) {
            holder = new CollectionGradeViewHolder();
            convertView = inflater.inflate(R.layout.activity_list_item_collection, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.imageview_collection_logo);
            holder.starView = (ImageView) convertView.findViewById(R.id.ratingbar_collection_star);
            holder.carView = (ImageView) convertView.findViewById(R.id.imageview_collection_car);
            holder.removeView = (TextView) convertView.findViewById(R.id.textview_collection_remove);
            holder.scoreView = (TextView) convertView.findViewById(R.id.textview_collection_score);
            holder.priceView = (TextView) convertView.findViewById(R.id.textview_collection_price);
            holder.titleView = (TextView) convertView.findViewById(R.id.textview_collection_title);
            holder.shortNameView = (TextView) convertView.findViewById(R.id.textview_collection_shortname);
            holder.addressView = (TextView) convertView.findViewById(R.id.textview_collection_address);
            // CENTER_CROP fills the logo frame and trims the overflow.
            holder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);
        } else {
            holder = (CollectionGradeViewHolder) convertView.getTag();
        }

        try {
            JSONObject jsonObject = this.items.get(position);
            // Bound first, so that, on a recycled row, the click targets this position's item even
            // when binding stops early.
            holder.removeView.setOnClickListener(new RemoveClickListener(this, jsonObject));
            // A missing logo key throws before any view is set. The recycled row then keeps its
            // previous content, apart from the new remove listener.
            final String logo = jsonObject.getString("logo");
            // Both views are set in each branch because a recycled row may carry the previous
            // item's visibility. The logo goes INVISIBLE rather than GONE so it keeps its space
            // while the short name shows.
            if (StringUtil.isEmpty(logo)) {
                holder.logoView.setVisibility(View.INVISIBLE);
                holder.shortNameView.setVisibility(View.VISIBLE);
            } else {
                holder.logoView.setVisibility(View.VISIBLE);
                holder.shortNameView.setVisibility(View.GONE);
            }

            // display is called for both branches; for an empty logo the view is already
            // INVISIBLE.
            ImageLoader.display(holder.logoView, logo);

            String title = jsonObject.getString("title");
            String shortname = title;
            // Splits the title into two lines of at most two characters each, e.g. "ABCDE" becomes
            // "AB\nCD" and "ABC" becomes "AB\nC". Titles of two characters or fewer are shown
            // unchanged.
            if (shortname.length() >= 4) {
                shortname = shortname.substring(0, 2) + "\n" + shortname.substring(2, 4);
            } else if (shortname.length() > 2) {
                shortname = shortname.substring(0, 2) + "\n" + shortname.substring(2, 3);
            }
            holder.shortNameView.setText(shortname);
            holder.titleView.setText(title);

            // A non-numeric level_star throws NumberFormatException, so the score and every later
            // field except the remove listener are left as they were.
            int score = Integer.parseInt(jsonObject.getString("level_star"));

            // Scores outside 0 to 5 leave the star image unchanged.
            switch (score) {
                case 0:
                    holder.starView.setImageResource(R.drawable.grade0);
                    break;
                case 1:
                    holder.starView.setImageResource(R.drawable.grade1);
                    break;
                case 2:
                    holder.starView.setImageResource(R.drawable.grade2);
                    break;
                case 3:
                    holder.starView.setImageResource(R.drawable.grade3);
                    break;
                case 4:
                    holder.starView.setImageResource(R.drawable.grade4);
                    break;
                case 5:
                    holder.starView.setImageResource(R.drawable.grade5);
                    break;
                default:
                    break;
            }

            // Always shown with ".0", e.g. 3 becomes "3.0分".
            holder.scoreView.setText(score + ".0分");

            // A missing address or price key stops binding here, so earlier fields show the new
            // item and later ones keep the recycled row's values.
            holder.addressView.setText(jsonObject.getString("address"));

            String price = jsonObject.getString("price");
            // The price string is shown raw, with no currency prefix or formatting.
            holder.priceView.setText(price);
        } catch (NumberFormatException e) {
            // Either exception is only logged, and the row is still returned partly bound.
            e.printStackTrace();
        } catch(JSONException e){
			e.printStackTrace();
		}


		// Always returns the row that was inflated or recycled above, never null.
		return convertView;
	}

}
