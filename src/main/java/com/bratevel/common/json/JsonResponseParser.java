/*
 * Converts JSON reply strings from the server into the app's bean objects. Each kind of reply has
 * its own public static parser, and private helpers build the nested beans they share: issues,
 * books, magazine details, price maps and card maps. Nearly every public parser follows the same
 * path. A null input gives null, and the text is parsed into a JSONObject. The integer "status"
 * then decides whether "data" is read: 1 means success, and a missing status reads as 0. Finally
 * "error" or "nextUrl" are copied into whichever bean field the caller reads them from. The class
 * holds no state, so the parsers can be called in any order, and an exception caught while reading
 * makes the parser return null rather than a half-filled bean.
 */
package com.bratevel.common.json;

import com.bratevel.article.bean.ArticleDetail;
import com.bratevel.article.bean.TextBlockBean;
import com.bratevel.common.bean.AccountResult;
import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.bean.ArticleListWrapper;
import com.bratevel.common.bean.BookInfo;
import com.bratevel.common.bean.BookItem;
import com.bratevel.common.bean.BrandBean;
import com.bratevel.common.bean.CardBean;
import com.bratevel.common.bean.ChannelBean;
import com.bratevel.common.bean.ErrorBean;
import com.bratevel.common.bean.FeedBean;
import com.bratevel.common.bean.FollowInfoBean;
import com.bratevel.common.bean.FollowListBean;
import com.bratevel.common.bean.Link;
import com.bratevel.common.bean.ListBean;
import com.bratevel.common.bean.ListPageBean;
import com.bratevel.common.bean.MagazineSubBean;
import com.bratevel.common.bean.MagazineWrapper;
import com.bratevel.common.bean.OrderSubBean;
import com.bratevel.common.bean.PageBean;
import com.bratevel.common.bean.PageList;
import com.bratevel.common.bean.PayBean;
import com.bratevel.common.bean.PaymentBean;
import com.bratevel.common.bean.PriceBean;
import com.bratevel.common.bean.PriceInfo;
import com.bratevel.common.bean.ProductBean;
import com.bratevel.common.bean.ResultBean;
import com.bratevel.common.bean.ShareBean;
import com.bratevel.common.bean.ShelfBean;
import com.bratevel.common.bean.SubscriptionBean;
import com.bratevel.common.bean.TextBean;
import com.bratevel.common.bean.UserInfo;
import com.bratevel.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json  解析
 */
public final class JsonResponseParser {

    /**
     * 解析两种结果：
     * 1、{"data":{[{magTitle:"strings",title: "strings",thumbnail: "strings",articleId: "strings",des: "strings","pubDate": "YYYY-MM-DD HH:mm"}]}
     * 2、{error: "strings"}
     * <p/>
     * 文章列表
     */
    public static ListBean parseArticleList(String res) {
        // Stays null for a null reply or when parsing throws, so callers must check for null
        // before reading the status.
        ListBean bean = null;
        if (res != null) {
            try {
                JSONObject json = new JSONObject(res);
                bean = new ListBean();
                List<ArticleBean> listBeans = new ArrayList<ArticleBean>();
                // The reply's status is stored in count, so count == 1 marks success here, not a
                // number of items; a missing status reads as 0 and takes the failure branch.
                bean.count = json.optInt("status");
                if (bean.count == 1) { // Success
                    JSONArray mArray = json.optJSONArray("data");
                    // A missing or non-array "data" counts as zero items, so a success reply
                    // without data still gets an empty, non-null items list.
                    int count = mArray == null ? 0 : mArray.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject jo = mArray.optJSONObject(i);
                        // A non-object entry adds a null element instead of being skipped, so
                        // items keeps one slot per array entry and readers must allow null
                        // elements.
                        ArticleBean item = jo == null ? null : new ArticleBean();
                        if (jo != null) {
                            item.articleId = jo.optString("articleId");
                            // The JSON key read here is "magazine", not "magazineId" as in the
                            // other parsers.
                            item.magazineId = jo.optString("magazine");
                            item.title = jo.optString("title");
                            item.thumbnail = jo.optString("thumbnail");
                            item.thumbnailSmall = jo.optString("thumbnail_small");
                            item.pubDate = jo.optString("pubDate");
                            item.magTitle = jo.optString("magTitle");
                            item.des = jo.optString("des");
                        }
                        listBeans.add(item); // Items
                    }
                    bean.items = listBeans;
                    // The next-page URL is kept in token; optString gives "" when the key is
                    // absent, so token is empty when no nextUrl was sent.
                    bean.token = json.optString("nextUrl");
                } else { // Failed
                    // On failure the server's error text is kept in cursor, and items is left at
                    // the bean's default.
                    bean.cursor = json.optString("error");
                }
            } catch (Exception e) {
                // The stack trace is the only record of the failure; the caller just receives
                // null.
                e.printStackTrace();
                bean = null;
            }
        }
        return bean;
    }

    /**
     * parse a single JSONObject item to a BookItem object
     */
    private static BookItem parseIssue(JSONObject jo) {
        // Maps one issue object field by field, with each absent key becoming "" through
        // optString. jo must be non-null, otherwise the first call throws and the calling parser's
        // catch turns the whole reply into null. Reused by parseIssueList, parseOrder and
        // parseBrandList.
        BookItem issue = new BookItem();
        issue.brandId = jo.optString("brandId");
        issue.magazineId = jo.optString("magazineId");
        issue.title = jo.optString("title");
        issue.issue = jo.optString("issue");
        issue.thumbnailSmall = jo.optString("thumbnail_small");
        issue.thumbnail = jo.optString("thumbnail");
        issue.pubDate = jo.optString("pubDate");
        issue.price = jo.optString("price");
        issue.bookId = jo.optString("bookId");
        issue.pressId = jo.optString("press_id");
        issue.issueType = jo.optString("issueType");
        issue.favDate = jo.optString("favDate");
        return issue;
    }

    /**
     * parse a single JSONObject to a BookInfo object
     */
    private static BookInfo parseBookInfo(JSONObject jo) {
        // Builds a book's detail bean; like parseIssue it needs a non-null jo. Called from
        // parseBookInfoResult for a single book and from parseMagazineBooks for each entry of the
        // "book" array.
        BookInfo book = new BookInfo();
        book.author = jo.optString("author");
        book.authorDes = jo.optString("authorDes");
        book.bookDes = jo.optString("bookDes");
        book.bookId = jo.optString("bookId");
        book.catalog = jo.optString("catalog");
        book.isbn = jo.optString("ISBN");
        // optInt returns 0 for a missing or non-numeric value, so online, page and isFavorite
        // default to 0.
        book.online = jo.optInt("online");
        book.page = jo.optInt("page");
        book.pressName = jo.optString("press_name");
        book.pressDes = jo.optString("pressDes");
        book.pressId = jo.optString("pressId");
        book.pressThumbnail = jo.optString("pressThumbnail");
        // The explicit fallback makes a missing or non-numeric price 0.0 instead of the NaN that
        // optDouble(name) alone gives.
        book.price = jo.optDouble("price", 0);
        book.pubDate = jo.optString("pubDate");
        book.purchased = jo.optString("purchased");
        book.thumbnail = jo.optString("thumbnail");
        book.thumbnailSmall = jo.optString("thumbnail_small");
        book.title = jo.optString("title");
        book.isFavorite = jo.optInt("isFavorite");
        // The payments object holds one entry per payment kind under the string keys "1" to "4".
        JSONObject payments = jo.optJSONObject("payments");
        if (!"0".equals(book.price) && payments != null) {
            // The map always gets all four integer keys, and a kind absent from payments is stored
            // as a null PriceBean, so readers must check the value, not just containsKey. Example:
            // payments {"1":{"title":"USD","price":"1.2"}} gives {1: amount 1.2 currency "USD", 2:
            // null, 3: null, 4: null}.
            Map<Integer, PriceBean> mPrice = new HashMap<Integer, PriceBean>();
            mPrice.put(1, parsePaymentInfo(payments.optJSONObject("1")));
            mPrice.put(2, parsePaymentInfo(payments.optJSONObject("2")));
            mPrice.put(3, parsePaymentInfo(payments.optJSONObject("3")));
            mPrice.put(4, parsePaymentInfo(payments.optJSONObject("4")));
            PayBean price = new PayBean();
            price.payInfo = mPrice;
            book.payBean = price;
        }
        // cardinfos is an object keyed by numeric strings; each value becomes a UserInfo through
        // parseTitleInfo, and a value that is not an object is stored as null.
        JSONObject cardinfos = jo.optJSONObject("cardinfos");
        if (cardinfos != null) {
            Map<Integer, UserInfo> mUser = new HashMap<Integer, UserInfo>();
            Iterator<?> iterator = cardinfos.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // Empty keys are skipped. Any other key must be a decimal integer, because
                // Integer.valueOf throws NumberFormatException otherwise and the calling parser's
                // catch then discards the whole result. Example: {"3":{"title":"a","title2":"b"}}
                // maps 3 to a UserInfo with name "a" and email "b".
                if (key != null && !"".equals(key)) {
                    mUser.put(Integer.valueOf(key),
                            parseTitleInfo(cardinfos.optJSONObject(key)));
                }
            }
            CardBean cb = new CardBean();
            cb.cards = mUser;
            book.cardBean = cb;
        }
        return book;
    }

    /**
     * 解析的结果
     * { "data":[ { "target":"strings", "type": 0 ,"image":"strings" } ] }
     * <p/>
     * Banner广告图片数据
     */
    public static List<Link> parseBanners(String res) {
        // Null for a null reply or a parse failure; otherwise a list, which is empty when "data"
        // is missing. This reply has no status check.
        List<Link> bannerList = null;
        if (res != null) {
            try {
                JSONObject json = new JSONObject(res);
                JSONArray mArray = json.optJSONArray("data");
                int count = mArray == null ? 0 : mArray.length();
                bannerList = new ArrayList<Link>();
                for (int i = 0; i < count; i++) {
                    // An entry that is not an object makes child null, so the next line throws and
                    // the catch discards the whole list.
                    JSONObject child = mArray.optJSONObject(i);
                    Link link = new Link();
                    link.type = child.optInt("type");
                    // target goes into title and image into url, so readers of Link find them
                    // under those names.
                    link.title = child.optString("target");
                    link.url = child.optString("image");
                    bannerList.add(link);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bannerList = null;
            }
        }
        return bannerList;
    }

    /**
     * 解析返回结果
     * {"data":[{"categoryId":"strings","title":"strings","titleEn":"strings","thumbnail":"strings"}]}
     */
    public static ChannelBean parseCategories(String res) {
        ChannelBean cBean = null;
        if (res != null) {
            try {
                JSONObject json = new JSONObject(res);
                cBean = new ChannelBean();
                // The status is stored in channelCode and the error text in channelName;
                // channelName is read for both outcomes and is "" when absent.
                int status = json.optInt("status");
                cBean.channelCode = status;
                if (status == 1) {
                    JSONArray data = json.optJSONArray("data");
                    int gCount = data == null ? 0 : data.length();
                    // entries is only assigned when at least one category exists, so an empty data
                    // array leaves it at the bean's default rather than an empty list.
                    if (gCount > 0) {
                        List<ShareBean> listBeans = new ArrayList<ShareBean>();
                        for (int i = 0; i < gCount; i++) {
                            JSONObject group = data.optJSONObject(i);
                            ShareBean bean = new ShareBean();
                            // categoryId goes into url, thumbnail into imageUrl, title into title
                            // and titleEn into content.
                            bean.url = group.optString("categoryId");
                            bean.imageUrl = group.optString("thumbnail");
                            bean.title = group.optString("title");
                            bean.content = group.optString("titleEn");
                            listBeans.add(bean);
                        }
                        cBean.entries = listBeans;
                    }
                }
                cBean.channelName = json.optString("error");
            } catch (Exception e) {
                e.printStackTrace();
                cBean = null;
            }
        }
        return cBean;
    }

    /**
     * 解析 杂志详情
     */
    private static MagazineSubBean parseBookDetail(JSONObject jo) {
        // Follows the same field-by-field pattern as parseBookInfo, but for magazine issues,
        // adding brand, period, next-issue date and isFollow; payments and cardinfos are decoded
        // the same way. Used by parseBookDetailResult and parseMagazineBooks, and jo must be
        // non-null.
        MagazineSubBean book = new MagazineSubBean();
        book.brandId = jo.optString("brandId");
        book.brandThumbnail = jo.optString("brandThumbnail");
        book.thumbnailSmall = jo.optString("thumbnail_small");
        book.des = jo.optString("des");
        book.issue = jo.optString("issue");
        book.magazineId = jo.optString("magazineId");
        book.nextIssuePubDate = jo.optString("nextIssuePubDate");
        book.online = jo.optInt("online");
        book.period = jo.optString("period");
        book.press = jo.optString("press");
        // A missing or non-numeric price becomes 0.0 through the fallback.
        book.price = jo.optDouble("price", 0);
        book.pubDate = jo.optString("pubDate");
        book.purchased = jo.optString("purchased");
        book.thumbnail = jo.optString("thumbnail");
        book.title = jo.optString("title");
        book.isFavorite = jo.optInt("isFavorite");
        book.isFollow = jo.optInt("isFollow");
        JSONObject payments = jo.optJSONObject("payments");
        if (!"0".equals(book.price) && payments != null) {
            // As in parseBookInfo, keys 1 to 4 are always present, and an absent payment kind maps
            // to null.
            Map<Integer, PriceBean> mPrice = new HashMap<Integer, PriceBean>();
            mPrice.put(1, parsePaymentInfo(payments.optJSONObject("1")));
            mPrice.put(2, parsePaymentInfo(payments.optJSONObject("2")));
            mPrice.put(3, parsePaymentInfo(payments.optJSONObject("3")));
            mPrice.put(4, parsePaymentInfo(payments.optJSONObject("4")));
            PayBean price = new PayBean();
            price.payInfo = mPrice;
            book.payBean = price;
        }
        JSONObject cardinfos = jo.optJSONObject("cardinfos");
        if (cardinfos != null) {
            Map<Integer, UserInfo> mUser = new HashMap<Integer, UserInfo>();
            Iterator<?> iterator = cardinfos.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // A non-numeric key throws in Integer.valueOf, and the caller's catch then
                // discards the whole reply.
                if (key != null && !"".equals(key)) {
                    mUser.put(Integer.valueOf(key),
                            parseTitleInfo(cardinfos.optJSONObject(key)));
                }
            }
            CardBean cb = new CardBean();
            cb.cards = mUser;
            book.cardBean = cb;
        }
        return book;
    }

    /**
     * 杂志列表
     */
    public static FollowListBean parseIssueList(String res) {
        FollowListBean iBean = null;
        // Returns null at once for a null reply; an empty string reaches new JSONObject, which
        // throws, and the catch also yields null.
        if (res == null) {
            return iBean;
        }
        try {
            JSONObject json = new JSONObject(res);
            iBean = new FollowListBean();
            List<BookItem> list = new ArrayList<BookItem>();
            int status = json.optInt("status");
            iBean.status = status;
            if (status == 1) {
                JSONArray data = json.optJSONArray("data");
                int gCount = data == null ? 0 : data.length();
                for (int i = 0; i < gCount; i++) {
                    JSONObject group = data.optJSONObject(i);
                    // Each entry goes through parseIssue; a non-object entry is passed in as null,
                    // and the resulting exception discards the whole list.
                    BookItem book = parseIssue(group);
                    list.add(book);
                }
                iBean.entries = list;
                // nextUrl is read only on success and is "" when the key is absent.
                String nextUrl = json.optString("nextUrl");
                iBean.nextUrl = nextUrl;
                // Logs the next-page URL under the tag "mg".
                Logger.warn("mg", iBean.nextUrl);
            } else {
                // On failure only error is set, and entries is never assigned.
                iBean.error = json.optString("error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            iBean = null;
        }
        return iBean;
    }

    /**
     * {"title":"1.2","price":"1","title2":"USD"}
     */
    private static PriceBean parsePaymentInfo(JSONObject jo) {
        // Returns null for a missing payment kind, so the four-slot price map can hold null for
        // it. The amount comes from "price" via optDouble, which turns numeric strings such as
        // "1.2" into 1.2 and gives NaN when the key is absent. The currency label comes from
        // "title", and "title2" is not read.
        PriceBean bean;
        if (jo == null) {
            bean = null;
        } else {
            bean = new PriceBean();
            bean.amount = jo.optDouble("price");
            bean.currency = jo.optString("title");
        }
        return bean;
    }

    /**
     * Wraps a book detail reply: status 1 fills payment from data through parseBookInfo, and the
     * error text is copied in every case. Returns null for a null reply or any exception, because
     * result is only assigned after everything has been read. A success reply whose data is
     * missing or not an object throws inside parseBookInfo and so also gives null.
     */
    public static PaymentBean parseBookInfoResult(String res) {
        PaymentBean result = null;
        if (res != null) {
            // Logs the raw reply at error level under the tag "ResultHandler" before parsing.
            Logger.error("ResultHandler", res);
            try {
                JSONObject json = new JSONObject(res);
                PaymentBean bean = new PaymentBean();
                bean.state = json.optInt("status");
                JSONObject payObj;
                if (bean.state == 1) {
                    payObj = json.optJSONObject("data");
                    bean.payment = parseBookInfo(payObj);
                }
                // Read regardless of status, so a success reply carries "" here unless the server
                // also sent an error.
                bean.message = json.optString("error");
                result = bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * {"title":"...","title2":"..."}
     */
    private static UserInfo parseTitleInfo(JSONObject jo) {
        // Builds a UserInfo from a card entry, with "title" as the name and "title2" as the email.
        // A missing entry gives null, so the card map keeps the key with a null value.
        UserInfo userInfo;
        if (jo == null) {
            userInfo = null;
        } else {
            userInfo = new UserInfo();
            userInfo.setName(jo.optString("title"));
            userInfo.setEmail(jo.optString("title2"));
        }
        return userInfo;
    }

    /**
     * 解析 杂志详情
     */
    public static MagazineWrapper parseBookDetailResult(String res) {
        // Has the same shape as parseBookInfoResult: status 1 reads data through parseBookDetail
        // into magazine, error is always copied, and any exception leaves the result null since it
        // is assigned last.
        MagazineWrapper result = null;
        if (res != null) {
            Logger.error("ResultHandler", res);
            try {
                JSONObject json = new JSONObject(res);
                MagazineWrapper bean = new MagazineWrapper();
                bean.status = json.optInt("status");
                JSONObject subObj;
                if (bean.status == 1) {
                    subObj = json.optJSONObject("data");
                    bean.magazine = parseBookDetail(subObj);
                }
                bean.message = json.optString("error");
                result = bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 单个订单
     */
    private static OrderSubBean parseOrder(JSONObject jo) {
        // Builds one order by turning every object in orderDetail into a BookItem through
        // parseIssue; a missing orderDetail gives an empty item list rather than null. Price is
        // read with optDouble and no fallback, so an absent price becomes NaN, while status and
        // orderType default to 0. jo must be non-null.
        OrderSubBean order = new OrderSubBean();
        JSONArray orderDetail = jo.optJSONArray("orderDetail");
        ArrayList<BookItem> issues = new ArrayList<BookItem>();
        int bookCount = orderDetail == null ? 0 : orderDetail.length();
        for (int j = 0; j < bookCount; j++) {
            JSONObject child = orderDetail.optJSONObject(j);
            BookItem issue = parseIssue(child);
            issues.add(issue);
        }
        order.setItems(issues);
        order.setDate(jo.optString("date"));
        order.setId(jo.optString("id"));
        order.setStatus(jo.optInt("status"));
        order.setPrice(jo.optDouble("price"));
        order.setOrderType(jo.optInt("orderType"));
        return order;
    }

    /**
     * 页面数据解析
     * <p/>
     * 返回结果 {"status":1,"data":[{"page":"1","small_pic_url":"","file_url":""},[{"page":"2",
     * "small_pic_url" : "","file_url":""}]]}
     */
    public static ListPageBean parsePageList(String res) {
        ListPageBean bean = null;
        if (res != null) {
            try {
                JSONObject json = new JSONObject(res);
                bean = new ListPageBean();
                int status = json.optInt("status");
                // The status is stored in page, and further down the error text is stored in
                // nextUrl; callers read them under those names.
                bean.page = status;
                if (status == 1) {
                    List<TextBean> pageList = new ArrayList<TextBean>();
                    JSONArray mArray = json.optJSONArray("data");
                    int count = mArray == null ? 0 : mArray.length();
                    for (int i = 0; i < count; i++) {
                        // For each page, file_url goes into extra, page into text and
                        // small_pic_url into label. For example,
                        // {"page":"2","small_pic_url":"s.jpg","file_url":"p2.pdf"} gives text "2",
                        // label "s.jpg" and extra "p2.pdf". An entry that is not an object throws,
                        // and the catch discards the whole reply.
                        JSONObject page = mArray.optJSONObject(i);
                        TextBean textBean = new TextBean();
                        textBean.extra = page.optString("file_url");
                        textBean.text = page.optString("page");
                        textBean.label = page.optString("small_pic_url");
                        pageList.add(textBean);
                    }
                    bean.items = pageList;
                }
                // Copied regardless of status, so a success reply usually leaves it "".
                bean.nextUrl = json.optString("error");
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }
        }
        return bean;
    }

    /**
     * {"status":1,"data":{"pdf":"...","xflag":"...","xtype":"...","fileSize":0}}
     */
    public static ArticleListWrapper parsePdfResult(String res) {
        // Parses a PDF reply: the status goes into count, and on success the data object's pdf,
        // xflag, xtype and fileSize fill url, summary, content and timestamp of one
        // ArticleDetailBean.
        ArticleListWrapper result = null;
        if (res != null) {
            Logger.error("ResultHandler", res);
            try {
                JSONObject json = new JSONObject(res);
                ArticleListWrapper bean = new ArticleListWrapper();
                bean.count = json.optInt("status");
                JSONObject subObj;
                if (bean.count == 1) {
                    // A success reply without a data object throws on the next line, and the
                    // method then returns null.
                    subObj = json.optJSONObject("data");
                    ArticleDetailBean ab = new ArticleDetailBean();
                    ab.setUrl(subObj.optString("pdf"));
                    ab.setSummary(subObj.optString("xflag"));
                    ab.setContent(subObj.optString("xtype"));
                    // optLong gives 0 when fileSize is absent or not a number.
                    ab.setTimestamp(subObj.optLong("fileSize"));
                    bean.article = ab;
                }
                bean.message = json.optString("error");
                result = bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parses an account reply: on status 1 the fields come from data.account, one level deeper
     * than in parseBalance. error and status are always copied. A success reply missing data or
     * account throws and, since result is assigned last, returns null.
     */
    public static AccountResult parseAccount(String res) {
        AccountResult result = null;
        if (res != null) {
            Logger.error("ResultHandler", res);
            try {
                JSONObject json = new JSONObject(res);
                AccountResult bean = new AccountResult();
                int status = json.optInt("status");
                if (status == 1) {
                    JSONObject sub = json.optJSONObject("data");
                    sub = sub.optJSONObject("account");
                    bean.id = sub.optString("id");
                    bean.username = sub.optString("username");
                    // accountBalance is NaN when absent, because optDouble is used without a
                    // fallback.
                    bean.accountBalance = sub.optDouble("accountBalance");
                    bean.approved = sub.optInt("approved");
                    bean.vipDes = sub.optString("vipDes");
                    bean.vipStatus = sub.optInt("vipStatus");
                }
                bean.error = json.optString("error");
                bean.status = status;
                result = bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parses a balance reply: like parseAccount, but the fields sit directly in data, and id and
     * username are never set.
     */
    public static AccountResult parseBalance(String res) {
        AccountResult result = null;
        if (res != null) {
            Logger.error("ResultHandler", res);
            try {
                JSONObject json = new JSONObject(res);
                AccountResult bean = new AccountResult();
                int status = json.optInt("status");
                if (status == 1) {
                    JSONObject sub = json.optJSONObject("data");
                    bean.accountBalance = sub.optDouble("accountBalance");
                    bean.approved = sub.optInt("approved");
                    bean.vipDes = sub.optString("vipDes");
                    bean.vipStatus = sub.optInt("vipStatus");
                }
                bean.error = json.optString("error");
                bean.status = status;
                result = bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parses a comment list reply: status and error go into shelfType and shelfName before the
     * status check, so both are set for failures too. Each comment's keys are stored through
     * ProductBean setters whose names differ from the keys, so the mapping below is the only
     * record of where each value sits.
     */
    public static ShelfBean parseCommentList(String res) {
        ShelfBean mBean = null;
        if (res != null) {
            try {
                JSONObject json = new JSONObject(res);
                mBean = new ShelfBean();
                mBean.setShelfType(json.optInt("status"));
                mBean.setShelfName(json.optString("error"));
                if (mBean.getShelfType() == 1) {
                    JSONArray mArray = json.optJSONArray("data");
                    int count = mArray == null ? 0 : mArray.length();
                    // entries is only set when the array has items; an empty array leaves it at
                    // the bean's default.
                    if (count > 0) {
                        ArrayList<ProductBean> list = new ArrayList<ProductBean>();
                        for (int i = 0; i < count; i++) {
                            JSONObject item = mArray.optJSONObject(i);
                            ProductBean pBean = new ProductBean();
                            pBean.setProductId(item.optString("type"));
                            pBean.setProductName(item.optString("pressId"));
                            pBean.setProductType(item.optString("bookId"));
                            pBean.setProductDesc(item.optString("title"));
                            pBean.setProductUrl(item.optString("thumbnail_small"));
                            pBean.setCoverUrl(item.optString("thumbnail"));
                            pBean.setCoverSmall(item.optString("pubDate"));
                            // price is read without a fallback, so it becomes NaN when absent.
                            pBean.setPrice(item.optDouble("price"));
                            pBean.setValidDate(item.optString("content"));
                            pBean.setExpireDate(item.optString("commentDate"));
                            pBean.setOrderNo(item.optString("brandId"));
                            pBean.setPayType(item.optString("magazineId"));
                            pBean.setPayStatus(item.optString("issue"));
                            pBean.setPayUrl(item.optString("user"));
                            list.add(pBean);
                        }
                        mBean.setEntries(list);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mBean = null;
            }
        }
        return mBean;
    }

    /**
     * 品牌关注列表
     */
    public static FollowInfoBean parseBrandList(String res) {
        // Both null and empty replies return null; the order of the checks does not matter because
        // "".equals(null) is false.
        if ("".equals(res) || res == null) {
            return null;
        }
        FollowInfoBean mFollow;
        try {
            JSONObject json = new JSONObject(res);
            mFollow = new FollowInfoBean();
            mFollow.status = json.optInt("status");
            mFollow.error = json.optString("error");
            // status, error and nextUrl are copied before the status check, so all three are set
            // for failures too.
            mFollow.nextUrl = json.optString("nextUrl");
            if (mFollow.status == 1) {
                JSONArray data = json.optJSONArray("data");
                int count = data == null ? 0 : data.length();
                if (count > 0) {
                    JSONObject child;
                    ArrayList<BrandBean> bannerList = new ArrayList<BrandBean>();
                    for (int i = 0; i < count; i++) {
                        BrandBean bean = new BrandBean();
                        child = data.optJSONObject(i);
                        // brandId is stored as brandName, brandName as brandLogo, brandThumbnail
                        // as brandDesc and hasNew as brandType, the last defaulting to 0 when
                        // absent.
                        bean.setBrandName(child.optString("brandId"));
                        bean.setBrandLogo(child.optString("brandName"));
                        bean.setBrandDesc(child.optString("brandThumbnail"));
                        bean.setBrandType(child.optInt("hasNew"));
                        // 关注品牌中有杂志信息
                        JSONArray issue = child.optJSONArray("issue");
                        // When a brand has no issue array or an empty one, setMagazines is never
                        // called for it.
                        int issueCount = issue == null ? 0 : issue.length();
                        if (issueCount > 0) {
                            ArrayList<BookItem> bookList = new ArrayList<BookItem>();
                            for (int j = 0; j < issueCount; j++) {
                                BookItem issueItem = new BookItem();
                                JSONObject issueObj = issue.optJSONObject(j);
                                // Each issue object goes through parseIssue; a non-object entry
                                // throws, and the whole reply becomes null.
                                issueItem = parseIssue(issueObj);
                                bookList.add(issueItem);
                            }
                            bean.setMagazines(bookList);
                        }
                        bannerList.add(bean);
                    }
                    mFollow.entries = bannerList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mFollow = null;
        }
        return mFollow;
    }

    /**
     * 订单列表
     */
    public static PageBean parseOrderList(String res) {
        PageBean bean = null;
        if (res == null) {
            return bean;
        }
        // Logs the raw reply under the tag "ResultHandler" before parsing.
        Logger.error("ResultHandler", res);
        try {
            JSONObject json = new JSONObject(res);
            bean = new PageBean();
            JSONArray mArray;
            List<OrderSubBean> list = new ArrayList<OrderSubBean>();
            JSONObject child;
            int status = json.optInt("status");
            bean.status = status;
            if (status == 1) {
                mArray = json.optJSONArray("data");
                int count = mArray == null ? 0 : mArray.length();
                for (int i = 0; i < count; i++) {
                    child = mArray.optJSONObject(i);
                    // Each order is built by parseOrder, which in turn turns its orderDetail
                    // entries into BookItems; a non-object order entry throws and discards the
                    // reply.
                    OrderSubBean subBean = parseOrder(child);
                    list.add(subBean);
                }
                bean.items = list;
                // nextUrl is set only on success; on failure only error is set, and items stays at
                // the bean's default.
                bean.nextUrl = json.optString("nextUrl");
            } else {
                bean.error = json.optString("error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    /**
     * Decodes a book list reply into SubscriptionBean entries; status, error and nextUrl are
     * copied before the status check. The setter names do not follow the JSON keys: issueType is
     * stored as title, bookId as cover and pubDate as region. Readers must therefore use this
     * mapping.
     */
    public static FeedBean parseBookList(String res) {
        FeedBean fBean = null;
        if (res != null) {
            try {
                JSONObject json = new JSONObject(res);
                fBean = new FeedBean();
                fBean.status = json.optInt("status");
                fBean.error = json.optString("error");
                fBean.nextUrl = json.optString("nextUrl");
                if (fBean.status == 1) {
                    JSONArray mArray = json.optJSONArray("data");
                    int count = mArray == null ? 0 : mArray.length();
                    JSONObject item;
                    // items is only assigned when data has entries, so an empty array leaves it at
                    // the bean's default.
                    if (count > 0) {
                        ArrayList<SubscriptionBean> list = new ArrayList<SubscriptionBean>();
                        for (int i = 0; i < count; i++) {
                            item = mArray.optJSONObject(i);
                            SubscriptionBean sBean = new SubscriptionBean();
                            sBean.setTitle(item.optString("issueType"));
                            sBean.setSubtitle(item.optString("press_id"));
                            sBean.setCover(item.optString("bookId"));
                            sBean.setDate(item.optString("title"));
                            sBean.setPublisher(item.optString("thumbnail_small"));
                            sBean.setLang(item.optString("thumbnail"));
                            sBean.setRegion(item.optString("pubDate"));
                            // price is read without a fallback, so it is NaN when absent.
                            sBean.setPrice(item.optDouble("price"));
                            sBean.setStatus(item.optString("content"));
                            sBean.setOwner(item.optString("commentDate"));
                            sBean.setSummary(item.optString("brandId"));
                            sBean.setNote(item.optString("magazineId"));
                            sBean.setTag(item.optString("issue"));
                            list.add(sBean);
                        }
                        fBean.items = list;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                fBean = null;
            }
        }
        return fBean;
    }

    /**
     * Parses a status-only reply: code gets the status, and message is only set when the status is
     * not 1, so a successful reply leaves message at the bean's default. Null or empty input
     * returns null, as does text that is not a JSON object, which raises the JSONException caught
     * here.
     */
    public static ErrorBean parseStatus(String res) {
        ErrorBean bean;
        if (res == null || "".equals(res)) {
            bean = null;
        } else {
            try {
                bean = new ErrorBean();
                JSONObject json = new JSONObject(res);
                int status = json.optInt("status");
                bean.code = status;
                if (status != 1) {
                    bean.message = json.optString("error");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                bean = null;
            }
        }
        return bean;
    }

    /**
     * 解析 "mag" 杂志列表与 "book" 书籍列表
     */
    public static ResultBean parseMagazineBooks(String res) {
        // Parses a reply holding a "mag" array of magazines and a "book" array of books. The
        // status goes into code, the error into detail and nextUrl into message. Status is not
        // checked, so data is read on every reply, and a reply without a data object throws on
        // data.optJSONArray and returns null.
        ResultBean result;
        if (res == null || "".equals(res)) {
            result = null;
        } else {
            try {
                result = new ResultBean();
                List<BookInfo> bookList = new ArrayList<BookInfo>();
                List<MagazineSubBean> magList = new ArrayList<MagazineSubBean>();
                JSONObject json = new JSONObject(res);
                int status = json.optInt("status");
                result.code = status;
                String message = json.optString("error");
                result.detail = message;
                String nextUrl = json.optString("nextUrl");
                result.message = nextUrl;
                JSONObject data = json.optJSONObject("data");
                JSONArray mag = data.optJSONArray("mag");
                JSONArray book = data.optJSONArray("book");
                JSONObject child;
                // Each array is optional: a missing mag or book leaves the matching list empty but
                // non-null.
                if (mag != null) {
                    for (int j = 0; j < mag.length(); j++) {
                        child = mag.optJSONObject(j);
                        MagazineSubBean magBean = parseBookDetail(child);
                        magList.add(magBean);
                    }
                }
                if (book != null) {
                    for (int i = 0; i < book.length(); i++) {
                        child = book.optJSONObject(i);
                        BookInfo bookBean = parseBookInfo(child);
                        bookList.add(bookBean);
                    }
                }
                // Books go into rows and magazines into tags.
                result.rows = bookList;
                result.tags = magList;
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * 我的订单支出流水账
     */
    public static PageList parsePurchaseHistory(String res) {
        PageList pList = null;
        if (res != null) {
            try {
                JSONObject json = new JSONObject(res);
                pList = new PageList();
                int status = json.optInt("status");
                // The status is stored in total, and further down the error text is stored in
                // nextPage, for both outcomes.
                pList.total = status;
                if (status == 1) {
                    JSONObject mData = json.optJSONObject("data");
                    // The entries sit under data.list. A success reply without data throws here
                    // and gives null, while a missing list gives an empty items list.
                    JSONArray mList = mData.optJSONArray("list");
                    JSONObject jb;
                    int count = mList == null ? 0 : mList.length();
                    List<PriceInfo> orders = new ArrayList<PriceInfo>();
                    for (int i = 0; i < count; i++) {
                        jb = mList.optJSONObject(i);
                        PriceInfo info = new PriceInfo();
                        // Each entry's id goes into currency, status into unit, sum into amount
                        // (NaN when absent) and date into label. For example,
                        // {"id":"7","status":"1","sum":"3.5","date":"d"} gives currency "7", unit
                        // "1", amount 3.5 and label "d".
                        info.currency = jb.optString("id");
                        info.unit = jb.optString("status");
                        info.amount = jb.optDouble("sum");
                        info.label = jb.optString("date");
                        orders.add(info);
                    }
                    pList.items = orders;
                }
                pList.nextPage = json.optString("error");
            } catch (Exception e) {
                e.printStackTrace();
                pList = null;
            }
        }
        return pList;
    }

    /**
     * Parses an article reply for display: the HTML content is flattened to plain text, and each
     * media entry becomes one TextBlockBean holding its string. On failure only error is set, and
     * a success reply without data throws, so the method returns null.
     */
    public static ArticleDetail parseArticleDetail(String res) {
        ArticleDetail detail = null;
        if (res != null) {
            try {
                JSONObject json = new JSONObject(res);
                detail = new ArticleDetail();
                detail.status = json.optInt("status");
                if (detail.status == 1) {
                    JSONObject d = json.optJSONObject("data");
                    detail.articleId = d.optString("articleId");
                    detail.magazineId = d.optString("magazineId");
                    detail.title = d.optString("title");
                    detail.magTitle = d.optString("magTitle");
                    // optString yields "" for missing content, which Html.fromHtml turns into an
                    // empty text.
                    String content = d.optString("content");
                    // The reply is the web reader's: the text is HTML, laid out here as plain text.
                    detail.content = Html.fromHtml(content).toString();
                    JSONArray mArray = d.optJSONArray("media");
                    int count = mArray == null ? 0 : mArray.length();
                    // The list is created even when there is no media, so blocks is non-null on
                    // success.
                    List<TextBlockBean> list = new ArrayList<TextBlockBean>();
                    for (int i = 0; i < count; i++) {
                        TextBlockBean tBean = new TextBlockBean();
                        // Media entries are image URLs, as the web reader reads them; the reply
                        // has no size ("h" into x, "w" into y), anchor (lineCount) or type (width),
                        // so those stay 0.
                        tBean.text = mArray.optString(i);
                        list.add(tBean);
                    }
                    detail.blocks = list;
                } else {
                    detail.error = json.optString("error");
                }
            } catch (Exception e) {
                e.printStackTrace();
                detail = null;
            }
        }
        return detail;
    }

    /**
     * Parses the same reply as parseArticleDetail, but content is kept as the raw string with its
     * markup, and media entries are collected as plain strings in imageList. The fully qualified
     * name separates this ArticleDetailBean from the common.bean one imported above.
     */
    public static com.bratevel.article.bean.ArticleDetailBean parseArticleText(String res) {
        com.bratevel.article.bean.ArticleDetailBean detail = null;
        if (res != null) {
            try {
                JSONObject json = new JSONObject(res);
                detail = new com.bratevel.article.bean.ArticleDetailBean();
                detail.status = json.optInt("status");
                if (detail.status == 1) {
                    JSONObject d = json.optJSONObject("data");
                    detail.articleId = d.optString("articleId");
                    detail.magazineId = d.optString("magazineId");
                    detail.title = d.optString("title");
                    detail.magTitle = d.optString("magTitle");
                    detail.content = d.optString("content");
                    JSONArray mArray = d.optJSONArray("media");
                    int count = mArray == null ? 0 : mArray.length();
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < count; i++) {
                        // optString converts non-string entries, such as numbers, to their text
                        // form.
                        list.add(mArray.optString(i));
                    }
                    detail.imageList = list;
                } else {
                    // On failure content and imageList stay unset.
                    detail.error = json.optString("error");
                }
            } catch (Exception e) {
                e.printStackTrace();
                detail = null;
            }
        }
        return detail;
    }

}
