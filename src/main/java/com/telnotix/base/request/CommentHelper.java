/*
 * Builds each list request in send and reads the reply in handleResponse, with the latest
 * request's path and first-page flag held in fields between the two. A successful reply either
 * replaces or extends comments, updates the counts, the rates and the pager, then hides the
 * progress dialog and notifies the registered listeners. The order part works in two steps:
 * loadOrderComment fills goodsList and commentedGoods, the screen writes stars and text into
 * goodsList's rows, and submitComment reads a row's text back by goods id. handleOrderComment
 * parses the order reply into scores and the two goods lists.
 */
package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.PHOTO;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.UserSession;
import com.telnotix.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the comments of a goods (goods/comments) or of a shop (store/comments) by type ("all",
 * "good", "general", "low", "picture"), 10 a page. comments holds every page loaded since the last
 * first page; the counts by type and the rate of good comments come with every reply.
 */
public class CommentHelper extends BaseRequest {

    /**
     * Sent as the page size and also used by nextPage to derive the page number, so a change
     * affects both.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Cleared only when a successful reply arrives for a first-page request; other successful
     * replies append, so a failed first page leaves the old list shown.
     */
    public ArrayList<Comment> comments = new ArrayList<Comment>();

    /** The counts by type, under the names the screens read. */
    public CommentCounts commentCounts = new CommentCounts();
    /**
     * counts and commentSummary are the same object as commentCounts; read updates it in place, so
     * all three names see each reply.
     */
    public CommentCounts counts = commentCounts;
    public CommentCounts commentSummary = commentCounts;

    /** Good comments among all, as text: "98%" (positiveRate) and "98" (favorableRate). */
    public String positiveRate = "";
    /**
     * favorableRate is the reply's "favorable_rate" text as given, and positiveRate is that text
     * plus "%"; a successful reply without "data" gives "" and "%".
     */
    public String favorableRate = "";

    /**
     * Replaced only when the reply has a "paginated" object that parses to non-null; pagination is
     * reassigned with it, so both names stay on one object.
     */
    public Paginated pager = new Paginated();
    public Paginated pagination = pager;

    public ApiResult status;

    /**
     * Set by send and kept for the latest request only; cancel uses it, and a null value means
     * nothing was sent yet.
     */
    private String apiPath;
    /**
     * Read when a reply arrives, so it describes the most recent send and not necessarily the
     * request the reply belongs to.
     */
    private boolean firstPage;

    public CommentHelper(Context context) {
        super(context);
        httpClient.register(this);
    }

    // ---- goods ------------------------------------------------------------------------------

    /** The first page of a goods's comments of one type; showDialog shows the progress dialog. */
    public void loadComments(String goodsId, String type, boolean showDialog) {
        // Page 1 sets firstPage, so a successful reply replaces comments rather than appending.
        send("goods/comments", "goods_id", goodsId, type, 1, showDialog);
    }

    public void requestComments(String goodsId, String type, boolean showDialog) {
        loadComments(goodsId, type, showDialog);
    }

    /** The page after those already held. */
    public void loadMoreComments(String goodsId, String type) {
        // The page number comes from how many comments are already held; see nextPage.
        send("goods/comments", "goods_id", goodsId, type, nextPage(), false);
    }

    // ---- shop -------------------------------------------------------------------------------

    /** A shop's comments of one category: more false gives the first page, true the next one. */
    public void load(String sellerId, String category, boolean more) {
        // Neither branch shows the progress dialog.
        send("store/comments", "seller_id", sellerId, category, more ? nextPage() : 1, false);
    }

    public void refresh(String sellerId, String category) {
        load(sellerId, category, false);
    }

    // ---- both -------------------------------------------------------------------------------

    /** Stops waiting for the reply in flight. */
    public void cancel() {
        // Hides the dialog even when nothing is in flight; the client is asked to cancel only once
        // a path has been recorded.
        hideProgress();
        if (apiPath != null) {
            httpClient.cancel(apiPath);
        }
    }

    public void stop() {
        cancel();
    }

    private int nextPage() {
        // Integer division: 20 comments held gives 20 / 10 + 1 = 3; 25 held also gives 3.
        return comments.size() / PAGE_SIZE + 1;
    }

    private void send(String path, String idKey, String id, String type, int page, boolean showDialog) {
        apiPath = path;
        firstPage = page == 1;
        // The page and its size go out under "pagination".
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPage(page);
        pageRequest.setPageSize(PAGE_SIZE);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            // Only the comment-list requests send the session; the order requests send the token
            // and device only.
            json.put("session", UserSession.getInstance().toJson());
            json.put("device", deviceInfo.toJson());
            json.put(idKey, id);
            json.put("type", type);
            json.put("pagination", pageRequest.toJson());
        } catch (JSONException e) {
        }
        // When showDialog is false, the dialog is not shown for this request.
        if (showDialog) {
            progressDialog.show();
        }
        httpClient.post(path, json.toString());
        // Set after every post and replaces the previous listener; backing out of the dialog runs
        // cancel for the current apiPath.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancel();
            }
        });
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        if (path == "order/comment" || path == "comment/create") {
            handleOrderComment(path, content);
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            status = ApiResult.fromJson(json.optJSONObject("status"));
            // On any other succeed value the lists, counts, rates and pager keep their old values,
            // but listeners are still told the status.
            if (status.getSucceed() == 1) {
                JSONObject data = json.optJSONObject("data");
                // Clearing happens only after the reply parsed and succeeded, so the old page
                // stays visible until the new one arrives.
                if (firstPage) {
                    comments.clear();
                }
                JSONArray list = data == null ? null : data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    comments.add(Comment.fromJson(list.getJSONObject(i)));
                }
                // A null count object leaves the previous counts in place (see read).
                commentCounts.read(data == null ? null : data.optJSONObject("count"));
                favorableRate = data == null ? "" : data.optString("favorable_rate");
                positiveRate = favorableRate + "%";
                Paginated p = Paginated.fromJson(json.optJSONObject("paginated"));
                if (p != null) {
                    pager = p;
                    pagination = p;
                }
            }
            // Reached for success and failure alike; a body that is not JSON instead goes to
            // handleError, which hides the dialog and shows the data error without notifying
            // listeners.
            hideProgress();
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
            handleError(content);
        }
    }

    /** The number of comments of each type. */
    public static class CommentCounts implements Serializable {
        private int all;
        private int good;
        private int general;
        private int low;
        private int picture;

        /**
         * A null object keeps the old counts; a missing key reads as 0 through optInt.
         */
        void read(JSONObject json) {
            if (json == null) {
                return;
            }
            all = json.optInt("all");
            good = json.optInt("good");
            general = json.optInt("general");
            low = json.optInt("low");
            picture = json.optInt("picture");
        }

        public int getAll() {
            return all;
        }

        public int getCount() {
            return all;
        }

        public int getGood() {
            return good;
        }

        public int getPositive() {
            return good;
        }

        public int getGeneral() {
            return general;
        }

        public int getModerate() {
            return general;
        }

        public int getLow() {
            return low;
        }

        public int getNegative() {
            return low;
        }

        public int getPicture() {
            return picture;
        }

        public int getShowOrder() {
            return picture;
        }
    }

    /** One comment: who wrote it, when, the stars (1 to 5), the text, the pictures. */
    public static class Comment implements Serializable {
        private String id;
        private String author;
        private String avatar;
        private String content;
        private int rank;
        private String createTime;
        private String goodsAttr;
        private ArrayList<PHOTO> pictures = new ArrayList<PHOTO>();

        public String getId() {
            return id;
        }

        public String getAuthor() {
            return author;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public int getRank() {
            return rank;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getGoodsAttr() {
            return goodsAttr;
        }

        public ArrayList<PHOTO> getPictures() {
            return pictures;
        }

        /**
         * Missing text keys give "" and a missing rank gives 0; without a "pictures" array the
         * list stays empty.
         */
        public static Comment fromJson(JSONObject json) throws JSONException {
            Comment c = new Comment();
            c.id = json.optString("id");
            c.author = json.optString("author");
            c.avatar = json.optString("avatar");
            c.content = json.optString("content");
            c.rank = json.optInt("rank");
            c.createTime = json.optString("create_time");
            c.goodsAttr = json.optString("goods_attr");
            JSONArray pics = json.optJSONArray("pictures");
            for (int i = 0; pics != null && i < pics.length(); i++) {
                c.pictures.add(PHOTO.fromJson(pics.getJSONObject(i)));
            }
            return c;
        }
    }

    // ---- an order's comments ------------------------------------------------------------------

    /** The shop's scores given with an order (0 while not scored). */
    public Scores scores = new Scores();
    /** The order's goods to comment on; each row keeps the stars and text the shopper gives it. */
    public ArrayList<CommentGoods> goodsList = new ArrayList<CommentGoods>();
    /** The order's goods already commented, with their comments. */
    public ArrayList<CommentGoods> commentedGoods = new ArrayList<CommentGoods>();

    /** Loads an order's goods with their comments and the shop's scores (order/comment). */
    public void loadOrderComment(int orderId) {
        // A failed put is only logged, so the body is still posted with whatever keys were added.
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the list loads, the order requests always show the dialog.
        progressDialog.show();
        httpClient.post("order/comment", json.toString());
    }

    /**
     * Comments on one goods of an order (comment/create) with rank stars and the shop's service
     * and speed scores; the text is what the shopper wrote in that goods's row.
     */
    public void submitComment(String goodsId, String type, int orderId, String userName, String goodsName,
                              int rank, int serviceScore, int speedScore) {
        // Searches only goodsList, not commentedGoods; with no matching row the text sent is "",
        // and without a break a duplicate id takes the last row's text.
        String text = "";
        // Example: rows for ids "7" and "9" with texts "ok" and "fine", and goodsId "9", sends
        // "fine".
        for (CommentGoods goods : goodsList) {
            if (goods.getGoodsId().equals(goodsId)) {
                text = goods.getContent();
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("goods_id", goodsId);
            json.put("type", type);
            json.put("order_id", orderId);
            json.put("user_name", userName);
            json.put("goods_name", goodsName);
            json.put("content", text);
            json.put("rank", rank);
            json.put("service", serviceScore);
            json.put("speed", speedScore);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        httpClient.post("comment/create", json.toString());
    }

    private void handleOrderComment(String path, String content) {
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            ApiResult result = ApiResult.fromJson(json.optJSONObject("status"));
            status = result;
            JSONObject data = json.optJSONObject("data");
            if (path == "order/comment" && result.getSucceed() == 1 && data != null) {
                scores = Scores.fromJson(data.optJSONObject("scores"));
                // Both lists are rebuilt only on a successful order reply with data; otherwise
                // they keep what they held.
                goodsList.clear();
                commentedGoods.clear();
                JSONArray list = data.optJSONArray("goods_list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    CommentGoods goods = CommentGoods.fromJson(list.getJSONObject(i));
                    // Each goods lands in exactly one list, decided by is_commented.
                    if (goods.isCommented()) {
                        commentedGoods.add(goods);
                    } else {
                        goodsList.add(goods);
                    }
                }
            }
            // Listeners get the parsed status even when nothing was replaced.
            hideProgress();
            notifyResponse(path, content, result);
        } catch (JSONException e) {
            e.printStackTrace();
            handleError(content);
        }
    }

    /** The shop's delivery speed and service scores of an order. */
    public static class Scores implements Serializable {
        private int speed;
        private int service;

        public int getSpeed() {
            return speed;
        }

        public int getService() {
            return service;
        }

        /**
         * A null object gives both scores as 0.
         */
        static Scores fromJson(JSONObject json) {
            Scores s = new Scores();
            if (json != null) {
                s.speed = json.optInt("speed");
                s.service = json.optInt("service");
            }
            return s;
        }
    }

    /**
     * One goods of an order for commenting: number is the stars given (0 none yet) and content the
     * text; for a commented goods both come from its comment.
     */
    public static class CommentGoods implements Serializable {
        private String goodsId;
        private String goodsName;
        private String goodsAttr;
        private PHOTO img;
        private boolean commented;
        private int number;
        private String content = "";
        private String createTime = "";

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsAttr() {
            return goodsAttr;
        }

        public PHOTO getImg() {
            return img;
        }

        public boolean isCommented() {
            return commented;
        }

        public int getNumber() {
            return number;
        }

        /**
         * The screen stores the chosen stars here before submitting.
         */
        public void setNumber(int number) {
            this.number = number;
        }

        public String getContent() {
            return content;
        }

        /**
         * submitComment sends this text for the matching goods id.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        static CommentGoods fromJson(JSONObject json) throws JSONException {
            CommentGoods goods = new CommentGoods();
            goods.goodsId = json.optString("goods_id");
            goods.goodsName = json.optString("goods_name");
            goods.goodsAttr = json.optString("goods_attr");
            goods.img = PHOTO.fromJson(json.optJSONObject("img"));
            // Only the value 1 counts as commented; a missing key or any other value does not.
            goods.commented = json.optInt("is_commented") == 1;
            // Without a "comment" object the row keeps 0 stars and empty text and time.
            JSONObject comment = json.optJSONObject("comment");
            if (comment != null) {
                goods.number = comment.optInt("rank");
                goods.content = comment.optString("content");
                goods.createTime = comment.optString("create_time");
            }
            return goods;
        }
    }
}
