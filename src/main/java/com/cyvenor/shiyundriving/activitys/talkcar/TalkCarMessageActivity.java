/*
 * Topic detail screen: the topic arrives as a JSON string in the DATA intent extra and fills a
 * header placed above the reply list, and its id goes into every server call. Replies load into
 * the replies list that PostAdapter shows: pull-down restarts them through refreshReplies, and
 * pull-up continues from the last loaded reply through loadMoreReplies. Liking and replying need a
 * stored token; without one the login screen opens instead. When the screen comes back after being
 * stopped, it requests the replies and the topic detail again, and each response goes to a
 * callback class that receives this activity.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter.PostAdapter;
import com.cyvenor.shiyundriving.activitys.myactivity.LiuMessageActivity;
import com.cyvenor.shiyundriving.activitys.welcome.LoginActivity;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.ScreenUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkCarMessageActivity extends BaseActivity
	implements android.view.View.OnClickListener
{

	/**
	 * Holds one square ImageView per topic image, and is cleared and rebuilt on every
	 * bindTopicHeader call.
	 */
	private android.widget.LinearLayout imageContainer;
	private TextView contentView;
	private View headerView;
	private TextView likeCountView;
	private TextView moreView;
	private TextView nicknameView;
	PostAdapter replyAdapter;
	/**
	 * Reply rows that back replyAdapter; loadMoreReplies uses the id of the last element as its
	 * paging value.
	 */
	ArrayList<JSONObject> replies;
	private ListView replyList;
	private TextView replyButton;
	private TextView replyCountView;
	PullToRefreshListView refreshList;
	private TextView timeView;
	private ImageView avatarView;
	private TextView titleView;
	/**
	 * A non-null tag means the topic counts as already liked, and onClick then refuses to send
	 * another like.
	 */
	TextView likeButton;
	LayoutInflater inflater;
	int imageSize;
	/**
	 * Topic JSON parsed from the DATA extra; its id field is sent by every request in this class.
	 */
	JSONObject topicData;

	/**
	 * 绑定 帖子信息
	 */
	final void bindTopicHeader()
	{
		//把信息 填充到头像
		try
		{
			// Each getString throws if its key is missing, and the catch-all at the end then
			// silently stops binding, leaving the remaining header views unchanged.
			ImageLoader.display(avatarView, topicData.getString("photo"));
			String label = topicData.getString("nickname");
			String isLike = topicData.getString("is_like");
			// Only an is_like of 1 sets the tag that blocks liking again; 0 swaps the icon back
			// but leaves an existing tag in place.
			if (!StringUtil.isEmpty(isLike))
				if (isLike.equals("1"))
				{
					likeButton.setTag(Integer.valueOf(1));
					likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_like_red, 0, 0, 0);
				} else
				if (isLike.equals("0"))
				{
					likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_like, 0, 0, 0);
				}
			
				// This line sits outside the is_like checks, so it runs whatever is_like holds; an
				// empty nickname shows a fixed fallback label instead.
				nicknameView.setText(StringUtil.isEmpty(label) ? "\u533F\u540D\u7528\u6237" : label);
			label = StringUtil.formatTime(topicData.getString("time"));
			timeView.setText(label);
			titleView.setText(topicData.getString("title"));
			contentView.setText(topicData.getString("content"));
			replyCountView.setText(topicData.getString("reply_count"));
			likeCountView.setText(topicData.getString("like_count"));
			JSONArray images = topicData.getJSONArray("imgs");
			//清空所有view
			imageContainer.removeAllViews();
			
			// Images are added in array order; each view gets its index as the plain tag and its
			// URL under the R.id.like_count key.
			for (int i = 0; i < images.length(); i++)
			//获取解析到的JSONOBJect对象
			{
				JSONObject image = images.getJSONObject(i);
				//获取对象中的URL
				String url = image.getString("url");
				//创建一个ImageView
				ImageView imageview = new ImageView(inflater.getContext());
				imageview.setPadding(10, 10, 10, 10);
				//索引和URL绑定
				imageview.setTag(Integer.valueOf(i));
				imageview.setTag(R.id.like_count, url);
				//大小和布局
				imageview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(imageSize, imageSize));
				//缩放属性
				imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
				//加载到布局当中去
				ImageLoader.display(imageview, url);
				//填充到PhotoContainer当中去
				imageContainer.addView(imageview);
				//图片网宿点击监听
				imageview.setOnClickListener(new PhotoClickListener(this));
			}
		}catch(Exception exception) { }
	}

	/**
	 * Requests the topic detail for topicData's id. The loading indicator appears only after the
	 * body is built, and a JSON error returns before anything is sent or shown; UpdateCallback
	 * receives the response.
	 */
	final void loadTopicDetail()
	{
		JSONObject param;
		JSONObject main;
		param = new JSONObject();
		main = new JSONObject();
		try
		{
			//获取topicData 当中的ID
			main.put("id", topicData.getString("id"));	
			param.put("main", main);
			showLoading("");
		}
		//json异常
		catch(JSONException jsonexception)
		{
			jsonexception.printStackTrace();
			return;
		}
		(new ApiRequest()).post("infor/topic_detail", param, new UpdateCallback(this));
	}
	
	/**
	 * 加载更多消息
	 */
	final void loadMoreReplies()
	{

		// Continues from the last loaded reply by sending its id as item; with no replies loaded
		// it sends the same item value as refreshReplies, and it shows no loading indicator.
		JSONObject param;
		JSONObject main;
		param = new JSONObject();
		main = new JSONObject();
		try
		{
			// 没有回复时从第一页开始
			main.put("item", replies.isEmpty() ? "" : replies.get(replies.size() - 1).getString("id"));
			main.put("id", topicData.getString("id"));
			param.put("main", main);
		}
		catch(JSONException jsonexception)
		{
			jsonexception.printStackTrace();
			return;
		}
		//接口返回
		(new ApiRequest()).post("infor/get_topic_replys", param, new LoadMoreCallback(this));
	}

	/**
	 * 点赞接口
	 */
	private void likeTopic()
	{
		// Posts a like for this topic; onClick reaches it only when a token exists and likeButton
		// has no tag, and LikeCallback receives the response.
		JSONObject param = new JSONObject();
		JSONObject main = new JSONObject();
		try
		{
			//获取ID
			main.put("id", topicData.getString("id"));
			param.put("main", main);
			showLoading("");
		}
		//JSON异常
		catch(JSONException jsonexception)
		{
			jsonexception.printStackTrace();
			return;
		}
		(new ApiRequest()).post("infor/topic_like", param, new LikeCallback(this));
	}

	@Override
	public void initView()
	{
		setContentView(R.layout.activity_talk_car_message);
		// The inflater's context is this activity, and it is reused for the screen metrics, the
		// header and each image view.
		inflater = LayoutInflater.from(this);
		// Side length of each topic image: a third of the screen width minus 10dp, e.g. on a
		// 1080-pixel-wide screen where 10dp is 30px, 360 - 30 = 330 pixels.
		imageSize = ScreenUtil.getScreenWidth(inflater.getContext()) / 3 - ScreenUtil.dpToPx(10F, inflater.getContext());
		titleBar = (WXTitle)findViewById(R.id.title);
		titleBar.setTitleText("\u8BE6\u60C5");
		titleBar.getItemView(5).setText("");
		titleBar.setItemImage(1, R.drawable.btn_bg_back_selector);
		titleBar.getItemView(1).setOnClickListener(this);
		titleBar.setTextSize(5, 18F);
		titleBar.getItemView(5).setOnClickListener(this);
		// A missing or malformed DATA extra leads to finish().
		try
		{
			topicData = new JSONObject(getIntent().getStringExtra("DATA"));
		}
		catch(Exception exception)
		{
			finish();
		}
		//顶层评论按钮
		replyButton = (TextView)findViewById(R.id.reply_button);
		replyButton.setOnClickListener(this);
		//赞按钮
		likeButton = (TextView)findViewById(R.id.like_button);
		likeButton.setOnClickListener(this);
		//刷新控件
		refreshList = (PullToRefreshListView)findViewById(R.id.refresh);
		// Pull-down and pull-up are both enabled, and ReplyRefreshListener routes them to
		// refreshReplies and loadMoreReplies.
		refreshList.setPullLoadEnabled(true);
		refreshList.setPullRefreshEnabled(true);
		refreshList.setScrollLoadEnabled(false);
		refreshList.setOnRefreshListener(new ReplyRefreshListener(this));
		refreshList.doPullRefreshing(true, 500L);
		//获得完整的头布局
		headerView = inflater.inflate(R.layout.header_talk_car_message, null);
		
		//绑定 头布局的对象
		avatarView = (ImageView)headerView.findViewById(R.id.avatar);   //用户头像
		nicknameView = (TextView)headerView.findViewById(R.id.nickname); //昵称
		timeView = (TextView)headerView.findViewById(R.id.time);  //时间
		titleView = (TextView)headerView.findViewById(R.id.topic_title);
		contentView = (TextView)headerView.findViewById(R.id.content);
		replyCountView = (TextView)headerView.findViewById(R.id.reply_count);
		likeCountView = (TextView)headerView.findViewById(R.id.like_count);
		moreView = (TextView)headerView.findViewById(R.id.more_button);
		moreView.setVisibility(View.VISIBLE); //更多按钮的显示
		imageContainer = (LinearLayout)headerView.findViewById(R.id.image_container);
		// The header is filled from the intent data before any detail request, and it is added to
		// the list before setAdapter, an order older Android versions require for list headers.
		bindTopicHeader();   
		//ListView 对象
		replyList = refreshList.getRefreshableView();
		//添加头布局
		replyList.addHeaderView(headerView);
		//点中Item之后的颜色
		replyList.setSelector(R.color.transparent);
		//分割线
		replyList.setDivider(getResources().getDrawable(R.color.line_color));
		replyList.setDividerHeight(2);
		//监听item下手指点击列表触发
		replyList.setOnItemClickListener(new ReplyItemClickListener(this));
		//创建“ArrayList”对象
		replies = new ArrayList<JSONObject>();
		//创建“PostAdapter”适配器
		replyAdapter = new PostAdapter(this, replies);
		//ListView 对象绑定适配器
		replyList.setAdapter(replyAdapter);
	}

	/**
	 * Builds the same request as loadMoreReplies, except that item never carries a reply id;
	 * ReplyListCallback handles the response instead of LoadMoreCallback.
	 */
	protected void refreshReplies()
	{	
		JSONObject param;
		JSONObject main;
		param = new JSONObject();
		main = new JSONObject();
		try
		{
			//获取ID
			main.put("item", "");
			main.put("id", topicData.getString("id"));
			param.put("main", main);
		}
		//JSON异常
		catch(JSONException jsonexception)
		{
			jsonexception.printStackTrace();
			return;
		}
		(new ApiRequest()).post("infor/get_topic_replys", param, new ReplyListCallback(this));
	}

	@Override
	public void onClick(View view)
	{
		// Reply and like share a login gate: the TOKEN preference is read as a string, and an
		// empty value opens LoginActivity with IS set to 2.
		switch(view.getId())
		{
		//评论按钮
		case R.id.reply_button:
			if(StringUtil.isEmpty("" + PreferenceUtil.get("TOKEN", "")))
			{
				//去登录
				startActivity(new Intent(this, LoginActivity.class).putExtra("IS", 2));
			}else{
				//留言页面
				Intent intent = new Intent(this,LiuMessageActivity.class);
				intent.putExtra("IS", true);
				try {
					// If the topic has no id, the reply screen still opens, only without DRIVEDID.
					intent.putExtra("DRIVEDID", topicData.getString("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				startActivity(intent);
			}
			break;
		//点赞按钮
		case R.id.like_button:
			if(StringUtil.isEmpty("" + PreferenceUtil.get("TOKEN", "")))
			{
				startActivity(new Intent(this, LoginActivity.class).putExtra("IS", 2));
			}else if(likeButton.getTag() == null)
			{
				likeTopic();
			}else{
				ToastUtil.show("\u60A8\u5DF2\u7ECF\u8D5E\u8FC7\u4E86!");
			}
			break;
		case R.id.title_left: 
				finish();
				break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart()
	{
		// onRestart runs when the activity returns after being stopped, such as after the reply or
		// login screen started here, so both the reply list and the topic detail are requested
		// again.
		super.onRestart();
		//指定在执行ListView中多少毫秒时间
		refreshList.doPullRefreshing(true, 500L);
		//加载头部内容
		loadTopicDetail();
	}

}
