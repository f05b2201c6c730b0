/*
 * Binds post entries into post_item_layout rows, showing an avatar from photo, the nickname, a
 * formatted time and the content. PostViewHolder lets recycled rows skip the view lookups.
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
import com.yao.engine.image.ImageLoader;
import com.yao.engine.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class PostAdapter extends BaseAdapter {

    private ArrayList<JSONObject> items;
    private LayoutInflater inflater;

    public PostAdapter(Context context, ArrayList<JSONObject> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
        PostViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PostViewHolder();
            convertView = inflater.inflate(R.layout.post_item_layout, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.post_item_layout_avatar);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.post_item_layout_nickname);
            viewHolder.time = (TextView) convertView.findViewById(R.id.post_item_layout_time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.post_item_context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostViewHolder) convertView.getTag();
        }

        JSONObject item = this.items.get(posiotn);
        // Any exception, including a missing key, is caught without any output. Fields after the
        // failing one keep a recycled row's earlier values.
        try {
            ImageLoader.display(viewHolder.avatar, item.getString("photo"));
            String nickname = item.getString("nickname");
            // An empty nickname, as judged by StringUtil.isEmpty, shows "匿名用户". Otherwise the
            // nickname is shown as given.
            viewHolder.nickname.setText(StringUtil.isEmpty(nickname) ? "匿名用户" : nickname);
            viewHolder.time.setText(StringUtil.formatTime(item.getString("time")));
            viewHolder.content.setText(item.getString("content"));
        } catch (Exception ex) {
        }
        return convertView;
    }
}
