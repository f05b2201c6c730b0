/*
 * Exercises the main screen's forum tab and the topic screens reached from it, against the server
 * that the JobSupport helpers talk to. Most tests start with openForum, which keeps the main
 * screen in the home field and returns its topic list. Rows are tapped through openRow, which
 * returns the topic screen's intent. A test then builds that screen with its own controller, so it
 * can replay pause through resume and force a reload. Server state is changed behind the app's
 * back through call, using the tokens of other seeded users. Lists are checked by reading the
 * JSONObject items their adapters hold.
 */
package com.cyvenor.shiyundriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.shiyundriving.activitys.main.MainHomeActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.LiuMessageActivity;
import com.cyvenor.shiyundriving.activitys.talkcar.SendMessageActivity;
import com.cyvenor.shiyundriving.activitys.talkcar.TalkCarMessageActivity;
import com.cyvenor.shiyundriving.activitys.welcome.LoginActivity;
import com.yao.engine.image.moader.PhotoActivity;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The forum (聊车吧) tab, a topic with its replies, like and reply, posting a topic. */
public class ForumJobsTest extends JobSupport {

    /** The seeded topics of type "1", newest first, and the one of type "2". */
    private static final String TOPIC_WASH = "示例洗车店体验";
    private static final String TOPIC_NEW_DRIVER = "新手上路求经验";
    private static final String TOPIC_RAIN = "雨天行车注意事项";

    /**
     * Set by openForum or by a test, and read by forum() and openRow; any helper that uses it
     * needs the main screen opened first.
     */
    private MainHomeActivity home;

    // ---- the forum tab

    @Test
    public void browseBothTopicTypesRefreshAndOpenPhotosAndTopic() throws Exception {
        ListView list = openForum();
        assertEquals(Arrays.asList(TOPIC_WASH, TOPIC_NEW_DRIVER), titles(list));

        // the second seeded topic's two photos: the second one opens the viewer at index 1 with both
        ViewGroup images = list.getChildAt(0).findViewById(R.id.ll_image_container);
        assertEquals(2, images.getChildCount());
        click(images.getChildAt(1));
        Intent viewer = started(home, PhotoActivity.class);
        // The viewer gets the tapped index as ID and the topic's full URL list as data.
        assertEquals(1, viewer.getIntExtra("ID", -1));
        List<String> urls = viewer.getStringArrayListExtra("data");
        assertEquals(2, urls.size());
        // Photo URLs point at the local test server.
        assertTrue(urls.get(1), urls.get(1).startsWith("http://127.0.0.1:"));

        // someone else posts; a pull down shows it on top
        call("infor/add_topic", new JSONObject().put("title", "另一个话题").put("content", "内容"), token("13800000001"));
        // A pull with true is a pull down from the top, which reloads the first page; false pulls
        // up instead.
        pull(forum(), true);
        waitFor(() -> list.getCount() == 3);
        assertEquals("另一个话题", titles(list).get(0));

        // the other type
        home.findViewById(R.id.well_know_button).performClick();
        waitFor(() -> list.getCount() == 1);
        assertEquals(Arrays.asList(TOPIC_RAIN), titles(list));
        home.findViewById(R.id.windshield_button).performClick();
        waitFor(() -> list.getCount() == 3);

        // a row opens the topic with its record
        Intent topic = openRow(list, 2);
        assertEquals(TOPIC_NEW_DRIVER, new JSONObject(topic.getStringExtra("DATA")).getString("title"));
    }

    // ---- a topic with its replies

    @Test
    public void readTopicWithRepliesAndRefreshOnReturn() throws Exception {
        // A second seeded user, so the reply added below is data the screen did not create itself.
        String other = token("13800000001");
        ListView forumList = openForum();
        // Row 1 is the new-driver topic, which is seeded with one reply.
        Intent data = openRow(forumList, 1);
        String id = new JSONObject(data.getStringExtra("DATA")).getString("id");
        call("infor/topic_reply", new JSONObject().put("id", id).put("content", "多去空旷路段练"), other);

        ActivityController<TalkCarMessageActivity> controller = Robolectric.buildActivity(TalkCarMessageActivity.class, data).setup();
        TalkCarMessageActivity topic = controller.get();
        ListView replies = ((PullToRefreshListView) topic.findViewById(R.id.refresh)).getRefreshableView();
        // The replies list holds the topic as a header item plus one row per reply: here one
        // seeded reply and the one just added.
        waitFor(() -> replies.getCount() == 1 + 2);
        List<String> shown = texts(topic);
        assertTrue(shown.toString(), shown.contains(TOPIC_NEW_DRIVER));
        assertTrue(shown.toString(), shown.contains("多在车少的时候练习，慢慢来。"));
        // rows drops the header because it keeps only JSONObject items; replies come oldest first.
        assertEquals(Arrays.asList("多在车少的时候练习，慢慢来。", "多去空旷路段练"), rows(replies, "content"));

        // the header photo opens the viewer with its URL
        ViewGroup images = topic.findViewById(R.id.image_container);
        click(images.getChildAt(0));
        Intent viewer = started(topic, PhotoActivity.class);
        // The expected URL is read from the row's own imgs array, the same record the topic screen
        // was opened with.
        String url = new JSONObject(data.getStringExtra("DATA")).getJSONArray("imgs").getJSONObject(0).getString("url");
        assertEquals(Arrays.asList(url), viewer.getStringArrayListExtra("data"));

        // back from the viewer: the topic and its replies are fetched again
        call("infor/topic_reply", new JSONObject().put("id", id).put("content", "第三条回复"), other);
        // This replays the lifecycle as on a return from the viewer. The screen must fetch again
        // somewhere between restart and resume, or the third reply and the count of 3 never
        // appear.
        controller.pause().stop().restart().start().resume();
        TextView replyCount = topic.findViewById(R.id.reply_count);
        waitFor(() -> replies.getCount() == 1 + 3 && "3".equals(replyCount.getText().toString()));
        assertEquals("第三条回复", rows(replies, "content").get(2));
    }

    // ---- like and reply

    @Test
    public void likeOnceAndReply() throws Exception {
        logIn();
        ListView forumList = openForum();
        Intent data = openRow(forumList, 1);
        ActivityController<TalkCarMessageActivity> controller = Robolectric.buildActivity(TalkCarMessageActivity.class, data).setup();
        TalkCarMessageActivity topic = controller.get();
        ListView replies = ((PullToRefreshListView) topic.findViewById(R.id.refresh)).getRefreshableView();
        // One header plus the single seeded reply.
        waitFor(() -> replies.getCount() == 1 + 1);

        TextView likeCount = topic.findViewById(R.id.like_count);
        assertEquals("0", likeCount.getText().toString());
        click(topic.findViewById(R.id.like_button));
        waitForToast("点赞成功！");
        waitFor(() -> "1".equals(likeCount.getText().toString()));
        // The second toast is read at once, without waiting, and uses an ASCII exclamation mark.
        // The server's refusal in likeAndReplyRefusalsAreShown uses a different one, so this
        // refusal comes from the screen's own state.
        click(topic.findViewById(R.id.like_button));
        assertEquals("您已经赞过了!", toast());

        click(topic.findViewById(R.id.reply_button));
        LiuMessageActivity liu = follow(topic, LiuMessageActivity.class);
        assertTrue(texts(liu).contains("回复"));
        type(liu, R.id.liu_input, "谢谢分享");
        // Item view 5 of the WXTitle is the send action on this screen, and the post action on the
        // main screen's forum title.
        click(((WXTitle) liu.findViewById(R.id.trans_title)).getItemView(5));
        waitForToast("发送成功!");
        // A successful send finishes the reply screen, which returns the user to the topic.
        assertTrue(liu.isFinishing());

        // Coming back to the topic reloads it, so the new reply becomes row 1 and the count
        // reaches 2.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> replies.getCount() == 1 + 2);
        assertEquals("谢谢分享", rows(replies, "content").get(1));
        TextView replyCount = topic.findViewById(R.id.reply_count);
        waitFor(() -> "2".equals(replyCount.getText().toString()));
    }

    // ---- post a topic

    @Test
    public void postTopicWithPhotosThenSeeItInTheList() throws Exception {
        logIn();
        ListView list = openForum();
        click(((WXTitle) home.findViewById(R.id.my_car_title)).getItemView(5));
        SendMessageActivity send = follow(home, SendMessageActivity.class);

        type(send, R.id.title_input, "周末自驾");
        type(send, R.id.content_input, "去秦岭的路况很好");
        View one = send.findViewById(R.id.photo_one);
        View two = send.findViewById(R.id.photo_two);
        View three = send.findViewById(R.id.photo_three);
        // pickPhoto returns the value that the slot then keeps as its tag.
        String first = pickPhoto(send, one, "a.png");
        assertEquals(first, one.getTag());
        // Filling a slot reveals only the next one; the third stays invisible until the second is
        // filled.
        assertEquals(View.VISIBLE, two.getVisibility());
        assertEquals(View.INVISIBLE, three.getVisibility());
        String second = pickPhoto(send, two, "b.png");
        String third = pickPhoto(send, three, "c.png");
        assertEquals(Arrays.asList(first, second, third), Arrays.asList(one.getTag(), two.getTag(), three.getTag()));

        // a filled slot opens the viewer on its photo
        click(two);
        Intent viewer = nextStarted(send);
        assertEquals(1, viewer.getIntExtra("ID", -1));
        assertEquals(Arrays.asList(first, second, third), viewer.getStringArrayListExtra("data"));

        // remove the first: the others move forward and the last slot is free again
        assertTrue(one.performLongClick());
        idle();
        TextView yes = ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_cancel_btn);
        assertEquals("确定", yes.getText().toString());
        click(yes);
        // The tags shift forward so filled slots stay together from the first; the freed last slot
        // ends with a null tag.
        assertEquals(Arrays.asList(second, third, null), Arrays.asList(one.getTag(), two.getTag(), three.getTag()));

        // Title, content and two photos pass every check that
        // postRefusesMissingTitleContentPhotoOrLogin walks through.
        click(send.findViewById(R.id.submit_button));
        waitForToast("发布成功!");
        assertTrue(send.isFinishing());

        pull(forum(), true);
        waitFor(() -> list.getCount() == 3);
        // The adapter's items are the server's JSONObject records, newest first, so the new post
        // is item 0.
        JSONObject posted = (JSONObject) list.getItemAtPosition(0);
        assertEquals("周末自驾", posted.getString("title"));
        assertEquals(2, posted.getJSONArray("imgs").length());
        ViewGroup images = list.getChildAt(0).findViewById(R.id.ll_image_container);
        assertEquals(2, images.getChildCount());
        // The photo URL is fetched directly to show that the upload was stored and is served as an
        // image.
        HttpURLConnection photo = (HttpURLConnection) new URL(posted.getJSONArray("imgs").getJSONObject(1).getString("url")).openConnection();
        assertEquals(200, photo.getResponseCode());
        assertTrue(photo.getContentType().startsWith("image/"));
    }

    // ---- the rules

    @Test
    public void postRefusesMissingTitleContentPhotoOrLogin() throws Exception {
        logIn();
        SendMessageActivity send = open(SendMessageActivity.class, null);
        // The form checks title, then content, then a photo, refusing one per tap, so each field
        // is filled only after its own message has appeared.
        click(send.findViewById(R.id.submit_button));
        waitForToast("请输入标题");
        type(send, R.id.title_input, "标题");
        click(send.findViewById(R.id.submit_button));
        waitForToast("请输入内容");
        type(send, R.id.content_input, "内容");
        click(send.findViewById(R.id.submit_button));
        waitForToast("请上传照片!");

        // the server no longer knows the login: it refuses and the screen stays for another try
        pickPhoto(send, send.findViewById(R.id.photo_one), "a.png");
        // With the login unknown to the server, the request goes out and is refused, and the form
        // stays open.
        expireLogin();
        click(send.findViewById(R.id.submit_button));
        waitForToast("无效请求!");
        assertFalse(send.isFinishing());
    }

    @Test
    public void loggedOutPostLikeAndReplyGoToLoginAndComeBack() throws Exception {
        ListView list = openForum();
        click(((WXTitle) home.findViewById(R.id.my_car_title)).getItemView(5));
        // Logged out, the post action starts login instead of the form, with IS set to 2.
        assertEquals(2, started(home, LoginActivity.class).getIntExtra("IS", -1));

        Intent data = openRow(list, 1);
        ActivityController<TalkCarMessageActivity> controller = Robolectric.buildActivity(TalkCarMessageActivity.class, data).setup();
        TalkCarMessageActivity topic = controller.get();
        click(topic.findViewById(R.id.reply_button));
        // Reply and like both send a logged-out user to login; the like's intent carries the same
        // IS value.
        started(topic, LoginActivity.class);
        click(topic.findViewById(R.id.like_button));
        Intent login = started(topic, LoginActivity.class);
        assertEquals(2, login.getIntExtra("IS", -1));

        // logging in there returns to the topic, which then takes the like
        assertNull(nextStarted(logInOn(login)));
        // The topic is resumed so it picks up the new login before the like is tried.
        controller.pause().stop().restart().start().resume();
        idle();
        click(topic.findViewById(R.id.like_button));
        waitForToast("点赞成功！");
    }

    @Test
    public void likeAndReplyRefusalsAreShown() throws Exception {
        ListView list = openForum();
        Intent data = openRow(list, 1);
        logIn();
        String id = new JSONObject(data.getStringExtra("DATA")).getString("id");
        // The like is made on the server with this same user's token, so the app's own like
        // request is the one refused.
        call("infor/topic_like", new JSONObject().put("id", id), token(USER));

        // the row was read before this user's like: the server says so
        TalkCarMessageActivity topic = open(TalkCarMessageActivity.class, data);
        click(topic.findViewById(R.id.like_button));
        waitForToast("您已经赞过了！");

        click(topic.findViewById(R.id.reply_button));
        LiuMessageActivity liu = open(LiuMessageActivity.class, nextStarted(topic));
        View send = ((WXTitle) liu.findViewById(R.id.trans_title)).getItemView(5);
        click(send);
        waitForToast("请输入留言!");

        // the server no longer knows the login
        expireLogin();
        type(liu, R.id.liu_input, "谢谢分享");
        click(send);
        waitForToast("发送失败!");
        assertFalse(liu.isFinishing());
        // Row 0 is a topic this user has not liked, so its failure comes from the expired login
        // and not from a repeated like.
        TalkCarMessageActivity other = open(TalkCarMessageActivity.class, openRow(list, 0));
        click(other.findViewById(R.id.like_button));
        waitForToast("点赞失败！");
    }

    @Test
    public void topicsLoadMoreOnPullUpUntilTheLastPage() throws Exception {
        String other = token("13800000001");
        // Fifteen more topics plus the two seeded ones make 17, while the first page shows 15.
        for (int i = 1; i <= 15; i++) {
            call("infor/add_topic", new JSONObject().put("title", "话题" + i).put("content", "内容" + i), other);
        }
        ListView list = openForum();
        PullToRefreshListView forum = forum();
        waitFor(() -> list.getCount() == 15);
        // A full first page leaves the footer offering to load more.
        assertEquals("加载更多", footer(forum));
        // This asks for the next page, which holds the remaining two and ends with the oldest
        // seeded topic.
        pullUpAtEnd(forum);
        waitFor(() -> list.getCount() == 17);
        assertEquals(TOPIC_NEW_DRIVER, titles(list).get(16));
        // the last page was short: the footer says so and a pull up loads nothing more
        assertEquals("没有更多数据了", footer(forum));
        // Once a page has come back short, a further pull up changes neither the footer nor the
        // count of 17.
        pullUpAtEnd(forum);
        assertEquals("没有更多数据了", footer(forum));
        assertEquals(17, list.getCount());
    }

    @Test
    public void pullingUpTheForumBeforeItsFirstPageLoadsIt() {
        // Pulling up before the first page has arrived must still load that first page.
        home = open(MainHomeActivity.class, null);
        home.findViewById(R.id.main_tab_radio_talkcar).performClick();
        idle();
        pull(forum(), false);
        // At least the two seeded topics must show.
        waitFor(() -> forum().getRefreshableView().getCount() >= 2);
    }

    @Test
    public void repliesLoadMoreOnPullUpUntilTheLastPage() throws Exception {
        String other = token("13800000001");
        ListView forumList = openForum();
        Intent data = openRow(forumList, 1);
        String id = new JSONObject(data.getStringExtra("DATA")).getString("id");
        // Replies 2 to 16 plus the one seeded reply make 16, one more than the 15 on a page.
        for (int i = 2; i <= 16; i++) {
            call("infor/topic_reply", new JSONObject().put("id", id).put("content", "回复" + i), other);
        }
        TalkCarMessageActivity topic = open(TalkCarMessageActivity.class, data);
        PullToRefreshListView refresh = topic.findViewById(R.id.refresh);
        ListView replies = refresh.getRefreshableView();
        // The header plus a first page of 15 replies.
        waitFor(() -> replies.getCount() == 1 + 15);
        assertEquals("加载更多", footer(refresh));
        pullUpAtEnd(refresh);
        waitFor(() -> replies.getCount() == 1 + 16);
        // rows drops the header, so index 15 is the sixteenth and last reply.
        assertEquals("回复16", rows(replies, "content").get(15));
        assertEquals("没有更多数据了", footer(refresh));
        pullUpAtEnd(refresh);
        assertEquals("没有更多数据了", footer(refresh));
        assertEquals(1 + 16, replies.getCount());
    }

    // ---- helpers

    /** The main screen on its forum tab, with the first page of topics shown. */
    private ListView openForum() {
        // Switching to the forum tab loads the first page; waiting for any item means every caller
        // starts from a filled list.
        home = open(MainHomeActivity.class, null);
        home.findViewById(R.id.main_tab_radio_talkcar).performClick();
        idle();
        ListView list = forum().getRefreshableView();
        waitFor(() -> list.getCount() > 0);
        return list;
    }

    private PullToRefreshListView forum() {
        return home.findViewById(R.id.message_information_list);
    }

    private static List<String> titles(ListView list) throws Exception {
        return rows(list, "title");
    }

    /** The value of key in each row the list holds (past its header). */
    private static List<String> rows(ListView list, String key) throws Exception {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof JSONObject) {
                values.add(((JSONObject) item).getString(key));
            }
        }
        return values;
    }

    /** Taps the topic row at position and returns the topic screen it starts. */
    private Intent openRow(ListView list, int position) {
        // shownRow gives the drawn view at that position. The tap must be handled, and the next
        // start from home must be the topic screen.
        assertTrue(list.performItemClick(shownRow(list, position), position, list.getItemIdAtPosition(position)));
        idle();
        return started(home, TalkCarMessageActivity.class);
    }

    /** The token of a seeded user, from the server's login. */
    private String token(String user) throws Exception {
        // Reads result.token from the server's login reply for that user with the shared PASSWORD.
        return call("user/request_token", new JSONObject().put("username", user).put("password", PASSWORD), "")
                .getJSONObject("result").getString("token");
    }
}
