/*
 * Binds a list of comment JSON objects to community_list_item rows and reuses each row's views
 * through a CommentViewHolder stored as the view tag. Each row shows the author, time, text and
 * counts, then rebuilds a strip of square thumbnails, one per image. Clicks on a thumbnail go to
 * CommentImageClickListener, which reads the inflater field to get the Context.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListAdapter extends BaseAdapter {

    private ArrayList<JSONObject> comments;
    LayoutInflater inflater;
    /**
     * Side of each thumbnail in pixels, computed once in the constructor as a third of the screen
     * width minus 10dp.
     */
    int imageSize;

    public CommentListAdapter(Context context, ArrayList<JSONObject> comments) {
        this.comments = comments;
        inflater = LayoutInflater.from(context);
        // For example, a 1080-pixel-wide screen where 10dp is 30 pixels gives 1080 / 3 - 30 = 330.
        imageSize = ScreenUtil.getScreenWidth(inflater.getContext()) / 3 - ScreenUtil.dpToPx(10.0F, inflater.getContext());
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return comments.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = inflater.inflate(R.layout.community_list_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_user_nickname);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_publish_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_topic_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_topic_content);
            holder.replyCountView = (TextView) convertView.findViewById(R.id.tv_reply_count);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.tv_like_count);
            holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.ll_image_container);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        JSONObject data = comments.get(position);
        // Any exception, such as a missing field or an imgs value that is not an array, ends
        // binding at that point without a message, and the row is still returned.
        try {
            ImageLoader.display(holder.avatar, data.getString("photo"));
            String nickname = data.getString("nickname");
            // An empty nickname falls back to a fixed anonymous-user label.
            holder.nicknameView.setText(StringUtil.isEmpty(nickname) ? "匿名用户" : nickname);
            holder.timeView.setText(StringUtil.formatTime(data.getString("time")));
            holder.titleView.setText(data.getString("title"));
            holder.contentView.setText(data.getString("content"));
            holder.replyCountView.setText(data.getString("reply_count"));
            holder.likeCountView.setText(data.getString("like_count"));
            JSONArray images = data.getJSONArray("imgs");
            // A recycled row may still hold the previous comment's thumbnails, so they are removed
            // before this comment's thumbnails are added.
            holder.imageContainer.removeAllViews();
            for (int i = 0; i < images.length(); i++) {
                String url = images.getJSONObject(i).getString("url");
                ImageView imageView = new ImageView(inflater.getContext());
                imageView.setPadding(5, 5, 5, 5);
                // The plain tag holds the image index, and the keyed tag under R.id.tv_like_count
                // holds its URL; the two tags are independent.
                imageView.setTag(i);
                imageView.setTag(R.id.tv_like_count, url);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.display(imageView, url);
                holder.imageContainer.addView(imageView);
                // Each thumbnail gets its own listener carrying its index and the whole imgs
                // array.
                imageView.setOnClickListener(new CommentImageClickListener(this, i, images));
            }
        } catch (Exception e) {

        }
        return convertView;
    }
}
