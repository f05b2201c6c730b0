/*
 * Binds feedback entries into feedback_item_layout rows, showing an avatar, a formatted time, a
 * nickname and the content. For each bind it rebuilds a strip of square thumbnails from the
 * entry's imgs array. Tapping a thumbnail opens PhotoActivity through PhotoClickListener with only
 * that image's URL. The thumbnail side length is computed once, in the constructor, from the
 * screen width.
 */
package com.cyvenor.shiyundriving.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.util.ScreenUtil;
import com.yao.engine.util.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedAdapter extends BaseAdapter {

    private List<JSONObject> items;
    LayoutInflater inflater;
    /**
     * Side length in pixels of each square thumbnail, fixed at construction.
     */
    int itemSize;

    public FeedAdapter(Context context, List<JSONObject> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);

        // c serves as both the thumbnail count per row and the margin in dp. On a 1080 px screen
        // where 5 dp is 15 px, the size is 1080 / 5 - 15 = 201 px, with integer division
        // truncating.
        int c = 5;
        int sw = ScreenUtil.getScreenWidth(this.inflater.getContext());
        int margin = ScreenUtil.dpToPx(c, this.inflater.getContext());
        itemSize = sw / c - margin;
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
        // Same id for every row: the hash of the whole list.
        return this.items.hashCode();
    }

    @Override
    public View getView(int posiotn, View convertView, ViewGroup parent) {
        FeedViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new FeedViewHolder();
            convertView = inflater.inflate(R.layout.feedback_item_layout, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.activity_text_pic);
            viewHolder.time = (TextView) convertView.findViewById(R.id.activity_text_time);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.activity_text_name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.activity_text);
            viewHolder.imageContainer = (LinearLayout) convertView.findViewById(R.id.feedback_pic_container);
            viewHolder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FeedViewHolder) convertView.getTag();
        }

        JSONObject item = this.items.get(posiotn);
        // A missing key or malformed image entry aborts binding at that point and prints the
        // error. If imgs is never reached, a recycled row keeps its old text and thumbnails.
        try {
            ImageLoader.display(viewHolder.avatar, item.getString("photo"));
            viewHolder.time.setText(StringUtil.formatTime(item.getString("time")));
            viewHolder.nickname.setText(item.getString("nickname"));
            viewHolder.content.setText(item.getString("content"));

            JSONArray imgs = item.getJSONArray("imgs");
            // Cleared on every bind because a recycled row still holds the previous entry's
            // thumbnails. Without this, the images would pile up.
            viewHolder.imageContainer.removeAllViews();
            for (int i = 0; i < imgs.length(); i++) {
                String path = imgs.getJSONObject(i).getString("url");

                ImageView layoutPic = new ImageView(this.inflater.getContext());
                // The position is stored as the plain tag and the URL under the container-id key.
                // PhotoClickListener reads only the URL key.
                layoutPic.setTag(i);
                layoutPic.setTag(R.id.feedback_pic_container, path);
                layoutPic.setLayoutParams(new LinearLayout.LayoutParams(
                        this.itemSize, this.itemSize));
                layoutPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Five raw pixels of padding on each side, inside the itemSize square.
                layoutPic.setPadding(5, 5, 5, 5);
                ImageLoader.display(layoutPic, path);
                viewHolder.imageContainer.addView(layoutPic);

                // Each thumbnail gets its own listener. A click opens only the URL stored on that
                // view, not the whole set.
                layoutPic.setOnClickListener(new PhotoClickListener(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }
}
