/*
 * Binds favorite entries, held as JSON objects, to list rows showing a logo or a two-line text
 * badge, the full title, a star image and score, an identity badge, address, sign-up count and
 * price. getView reuses row views through a FavoriteListHolder kept in the tag, then fills the
 * fields from the item inside one try block. An absent key or a non-numeric level_star or
 * comment_count stops binding at that point, so later fields keep what a recycled view showed
 * before.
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
import com.yao.engine.image.ImageLoader;
import com.yao.engine.image.RoundAngleImageView;
import com.yao.engine.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<JSONObject> items;
	
	public FavoriteListAdapter(Context context, List<JSONObject> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
		FavoriteListHolder holder;
		// Views are looked up only when a fresh row is inflated, and the logo is set to crop to
		// its bounds once here.
		if (view == null) {
			view = inflater.inflate(R.layout.item_favorites_list, null);
			holder = new FavoriteListHolder();
			holder.logo = (RoundAngleImageView) view.findViewById(R.id.fav_list_logo);
			holder.shortTitle = (TextView) view.findViewById(R.id.fav_list_shorttitle);
	    	holder.enterCount = (TextView) view.findViewById(R.id.fav_list_entrance);
	    	holder.title = (TextView) view.findViewById(R.id.fav_list_title);
	    	holder.score = (TextView) view.findViewById(R.id.fav_list_score);
	    	holder.stars = (ImageView) view.findViewById(R.id.fav_list_stars);
	    	holder.identify = (ImageView) view.findViewById(R.id.fav_list_badge);
	    	holder.price = (TextView) view.findViewById(R.id.fav_list_money);
	    	holder.address = (TextView) view.findViewById(R.id.fav_list_address);
	    	holder.logo.setScaleType(ScaleType.CENTER_CROP);
	    	view.setTag(holder);
		} else {
			holder = (FavoriteListHolder) view.getTag();
		}
		
		// Read outside the try block, so an out-of-range position is not caught by this method.
		JSONObject item = items.get(position);
		try {
			String title = item.getString("title");
			holder.title.setText(title);
			// Builds the text shown in place of an empty logo: titles of four or more characters
			// become the first two, a line break and the next two ("ABCDEF" gives "AB\nCD");
			// three-character titles become "AB\nC" from "ABC"; shorter titles stay whole.
			String shorttitle = title;
			if (shorttitle.length() >= 4) {
				shorttitle = shorttitle.substring(0,2);
				shorttitle += "\n";
				shorttitle += title.substring(2,4);
			} else if (shorttitle.length() > 2) {
				shorttitle = shorttitle.substring(0, 2);
				shorttitle += "\n";
				shorttitle += title.substring(2,3);
			}
			String logo = item.getString("logo");
			// With no logo the text badge is shown and given its text, while the image is hidden
			// but keeps its space; otherwise the image is shown and loaded, and the badge is
			// removed from layout without its text being updated.
			if (StringUtil.isEmpty(logo)) {
				holder.shortTitle.setVisibility(View.VISIBLE);
				holder.shortTitle.setText(shorttitle);
				holder.logo.setVisibility(View.INVISIBLE);
			} else {
				holder.logo.setVisibility(View.VISIBLE);
				holder.shortTitle.setVisibility(View.GONE);
				ImageLoader.display(holder.logo, logo);
			}
			
			int stars = Integer.parseInt(item.getString("level_star"));
			// Only levels 0 to 5 pick a star image; any other level leaves the image a recycled
			// row already had, though the score still prints it, e.g. 7 gives "7.0分".
			switch(stars) {
			case 0:	holder.stars.setImageResource(R.drawable.stars0);break;
			case 1:	holder.stars.setImageResource(R.drawable.stars1);break;
			case 2:	holder.stars.setImageResource(R.drawable.stars2);break;
			case 3:	holder.stars.setImageResource(R.drawable.stars3);break;
			case 4:	holder.stars.setImageResource(R.drawable.stars4);break;
			case 5:	holder.stars.setImageResource(R.drawable.stars5);break;
			default:
				break;
			}
			holder.score.setText(stars+".0分");
			String identify = item.getString("identify");
			// Any identify value other than "0" shows the badge.
			if (identify.equals("0"))
				holder.identify.setVisibility(View.GONE);
			else
				holder.identify.setVisibility(View.VISIBLE);
			// parsed only so that a malformed count aborts the row like the other numbers
			Integer.parseInt(item.getString("comment_count"));
			holder.address.setText(item.getString("address"));
			String entercount = item.getString("enter_count");
			holder.enterCount.setText(entercount+"人已报名");
			
			String price = item.getString("price");
			holder.price.setText("¥"+price);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}

}
