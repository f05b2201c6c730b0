/*
 * Binds favorite entries, held as JSON objects, into collection_item_layout rows. Each row shows a
 * photo, a title, a star image and a score. A row's remove button goes through RemoveClickListener
 * to removeFavorite, which opens a confirm dialog. Its confirm callback, ConfirmRemoveListener,
 * passes the item's driving_id and type to the hosting MyCollectionActivity. The adapter itself
 * never edits its list, so a removal shows only once the caller changes the list and refreshes the
 * adapter.
 */
package com.cyvenor.shiyundriving.adapter;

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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes the caller makes to this list appear here after
     * notifyDataSetChanged.
     */
    private ArrayList<JSONObject> items;
    /**
     * Package-visible so the click and dialog listeners can reach the hosting context through it.
     * The confirm listener requires that context to be a MyCollectionActivity.
     */
    LayoutInflater inflater;

    public CollectionAdapter(Context context, ArrayList<JSONObject> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only asks for confirmation. The actual delete request is sent by ConfirmRemoveListener when
     * the user taps the confirm button.
     */
    final void removeFavorite(JSONObject item) {
        MessageDialog dialog = new MessageDialog(this.inflater.getContext());
        dialog.setHeading("移除");
        dialog.setMessage("您确定要移除该收藏？");
        dialog.setButtons("取  消", "确定", new CancelDialogListener(this),
                new ConfirmRemoveListener(this, item));
        // Any exception from show() is printed and swallowed, so the prompt simply does not
        // appear.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int posiotn) {
        return this.items.get(posiotn);
    }

    @Override
    public long getItemId(int position) {
        // Every row gets the same id, the hash of the whole list, and that id changes whenever the
        // list's contents change.
        return this.items.hashCode();
    }

    @Override
    public View getView(int posiotn, View convertView, ViewGroup parent) {
        CollectionViewHolder viewHolder;
        // Views are inflated and looked up only for a new row. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new CollectionViewHolder();
            convertView = inflater.inflate(R.layout.collection_item_layout, null);
            viewHolder.photo = (ImageView) convertView.findViewById(R.id.collection__item_photo);
            viewHolder.starImage = (ImageView) convertView.findViewById(R.id.collection_item_star);
            viewHolder.typeImage = (ImageView) convertView.findViewById(R.id.cllection_item_icon);
            viewHolder.removeButton = (TextView) convertView.findViewById(R.id.collection_item_remove);
            viewHolder.scoreText=(TextView)convertView.findViewById(R.id.collection_item_score);
            viewHolder.licenseTypeLabel = (TextView) convertView.findViewById(R.id.collection_item_typename);
            viewHolder.title = (TextView) convertView.findViewById(R.id.collection_item_title);
            viewHolder.subtitle = (TextView) convertView.findViewById(R.id.collection_item_address);
            viewHolder.extraText = (TextView) convertView.findViewById(R.id.collection_item_range);
            viewHolder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (CollectionViewHolder) convertView.getTag();
        }


        JSONObject item = this.items.get(posiotn);
        // Bound first, so the remove button always holds this row's item.
        viewHolder.removeButton.setOnClickListener(new RemoveClickListener(this, item));
        try {
            // getString throws JSONException for any missing key. The catch below then leaves the
            // later fields of a recycled row showing the previous entry's values.
            String photo = item.getString("photo");
            ImageLoader.display(viewHolder.photo, photo);
            String title = item.getString("title");
            // the wrapped form is computed but not shown; the title is displayed unchanged
            if (title.length() >= 4) {
                String wrappedTitle = title.substring(0, 2) + "\n" + title.substring(2, 4);
            } else if (title.length() > 2) {
                String wrappedTitle = title.substring(0, 2) + "\n" + title.substring(2, 3);
            }
            
            // Type "1" appends the license type: title "abc" with license_type "x" shows "abc-x".
            // Any other type shows the title alone.
            if (item.getString("type").equals("1")) {
                viewHolder.title.setText(title + "-" + item.getString("license_type"));
            } else {
                viewHolder.title.setText(title);
            }
            // level_star must be an integer string. A non-number stops binding here and leaves the
            // recycled row's stars and score.
            int stars=Integer.parseInt(item.getString("level_star"));
            // Values 0 to 5 pick the matching star drawable. Any other value keeps the image the
            // recycled view already had, while the score text still shows the number, so 7 shows
            // "7.0分".
            switch (stars) {
            case 0:
                viewHolder.starImage.setImageResource(R.drawable.icon_collection_star_0);
                break;
            case 1:
                viewHolder.starImage.setImageResource(R.drawable.icon_collection_star_1);
                break;
            case 2:
                viewHolder.starImage.setImageResource(R.drawable.icon_collection_star_2);
                break;
            case 3:
                viewHolder.starImage.setImageResource(R.drawable.icon_collection_star_3);
                break;
            case 4:
                viewHolder.starImage.setImageResource(R.drawable.icon_collection_star_4);
                break;
            case 5:
                viewHolder.starImage.setImageResource(R.drawable.icon_collection_star_5);
                break;
            default:
                break;
            }
            // Builds the score from the integer star count, so 4 becomes "4.0分".
            viewHolder.scoreText.setText(stars+".0分");
            // Hidden on every bind that reaches this point, and nothing in this adapter makes it
            // visible again.
            viewHolder.licenseTypeLabel.setVisibility(View.GONE);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
