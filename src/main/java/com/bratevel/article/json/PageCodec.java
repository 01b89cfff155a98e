/*
 * Converts a list of page layout beans to a JSON array string and parses that string back into
 * beans. Each page becomes one object with "content" and "page_rect" entries, optional "tag",
 * "title", "media" and "block" entries, and three plain text fields. The tag, title and content
 * entries each hold a "linelist" array of line objects, and each line object has a rect, a
 * start/end text range and a color. Rectangles are written as left/top/right/bottom floats and
 * read back by the same key names. JSON errors are printed and swallowed, so callers get empty or
 * partly filled beans instead of an exception.
 */
package com.bratevel.article.json;

import android.graphics.RectF;

import com.bratevel.article.bean.ContentBean;
import com.bratevel.article.bean.ControlPageBean;
import com.bratevel.article.bean.ImageBean;
import com.bratevel.article.bean.LineBean;
import com.bratevel.article.bean.RectBean;
import com.bratevel.article.bean.TagBean;
import com.bratevel.article.bean.TextRange;
import com.bratevel.article.bean.TitleBean;
import com.bratevel.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageCodec {
	// 将文章分页转为Json字符串
	public static String toJsonString(ArrayList<ControlPageBean> pageList) {
		JSONArray pagesArray = new JSONArray();
		for (ControlPageBean page : pageList) {
			JSONObject pageJson = pageToJson(page);
			pagesArray.put(pageJson);
		}
		return pagesArray.toString();
	}

	// 解析文章Json字符串
	@SuppressWarnings("unchecked")
	public static ArrayList<ControlPageBean> parsePages(String json) {
		// Only the exact empty string yields null. If the array text is malformed, the list is
		// returned with the pages parsed before the failure.
		if ("".equals(json))
			return null;
		ArrayList<ControlPageBean> pageList = new ArrayList<ControlPageBean>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject pageJson = array.getJSONObject(i);
				// Each page object is turned back into text because parsePage takes a String and
				// parses it again itself.
				ControlPageBean page = parsePage(pageJson.toString());
				pageList.add(page);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pageList;
	}

	// PageBean => Json
	private static JSONObject pageToJson(ControlPageBean page) {
		JSONObject json = new JSONObject();
		try {
			// Tag and title are written only when present; parsePage rebuilds the bean only when
			// the key exists, so a null bean stays null after a round trip.
			if(page.tagBean != null){
				JSONObject tagJson = tagToJson(page.tagBean);
				json.put("tag", tagJson);
			}
			if(page.titleBean != null){
				JSONObject titleJson = titleToJson(page.titleBean);
				json.put("title", titleJson);
			}
			// Content and page rect are written unconditionally, so contentBean and pageRect must
			// be non-null; their fields are read without checks.
			JSONObject contentJson = contentToJson(page.contentBean);
			json.put("content", contentJson);
			JSONObject rectJson = rectToJson(page.pageRect);
			json.put("page_rect", rectJson);
			// An empty or null media list omits the key; on reading, a missing key leaves
			// picBeanList unset rather than an empty list.
			if (page.picBeanList != null && page.picBeanList.size() > 0) {
				JSONArray mediaArray = mediaToJson(page.picBeanList);
				json.put("media", mediaArray);
			}
			// JSONObject.put removes the key when the value is null, and optString returns "" for
			// a missing key, so a null text reads back as "".
			json.put("content_text", page.content);
			json.put("title_text", page.title);
			json.put("tag_text", page.tag);
			if (page.headBean != null) {// 竖屏头色块
				JSONObject block = blockToJson(page.headBean);
				json.put("block", block);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// 图片json => ImageBean list
	private static ArrayList<ImageBean> parseMediaList(JSONArray array) {
		ArrayList<ImageBean> list = new ArrayList<ImageBean>();
		for (int i = 0; i < array.length(); i++) {
			try {
				ImageBean media = new ImageBean();
				JSONObject mediaJson = array.getJSONObject(i);
				// Key names mirror mediaToJson: "url" holds path and "type" holds index. A
				// non-object entry throws from getJSONObject and is skipped, and the other entries
				// are still read.
				RectF rect = parseRect(mediaJson.optJSONObject("rect"));
				String url = mediaJson.optString("url");
				int index = mediaJson.optInt("type");
				media.rect = rect;
				media.index = index;
				media.path = url;
				list.add(media);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	// media => Json
	private static JSONArray mediaToJson(List<ImageBean> list) {
		JSONArray array = new JSONArray();
		for (ImageBean bean : list) {
			JSONObject json = new JSONObject();
			try {
				json.put("rect", rectToJson(bean.rect));
				json.put("url", bean.path);
				json.put("type", bean.index);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(json);
		}
		return array;
	}

	// RectF => JSONObject
	private static JSONObject rectToJson(RectF rect) {
		// Floats go in through a Map. parseRect reads them with optDouble, which gives NaN for a
		// missing key.
		Map<String, Float> m = new HashMap<String, Float>();

		m.put("left", rect.left);
		m.put("top", rect.top);
		m.put("right", rect.right);
		m.put("bottom", rect.bottom);

		JSONObject json = new JSONObject(m);
		return json;
	}

	// headBlock => json
	private static JSONObject blockToJson(RectBean block) {
		JSONObject json = new JSONObject();
		try {
			json.put("rect", rectToJson(block.rect));
			// The block's "color" key stores the bean's index field, mirroring the read in
			// parsePage.
			json.put("color", block.index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// ContentBean => Json
	private static JSONObject contentToJson(ContentBean bean) {
		JSONObject json = new JSONObject();
		try {
			// highlightsToJson turns a null or empty list into [], so "linelist" is always
			// present.
			JSONArray array = highlightsToJson(bean.contentList);
			json.put("linelist", array);
		} catch (JSONException e) {
		}
		return json;
	}

	// highlightBean => Json
	private static JSONObject highlightToJson(LineBean highlight) {
		// Produces {"rect":{left,top,right,bottom},"range":{start,end},"color":c}; highlight.rect
		// and highlight.range must be non-null.
		JSONObject json = new JSONObject();
		// 预处理
		Map<String, Float> r = new HashMap<String, Float>();
		r.put("left", highlight.rect.left);
		r.put("top", highlight.rect.top);
		r.put("right", highlight.rect.right);
		r.put("bottom", highlight.rect.bottom);
		JSONObject rec = new JSONObject(r);
		Map<String, Integer> ra = new HashMap<String, Integer>();
		ra.put("start", highlight.range.start);
		ra.put("end", highlight.range.end);
		JSONObject rea = new JSONObject(ra);

		try {
			json.put("rect", rec);
			json.put("range", rea);
			json.put("color",highlight.color);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// tagBean => Json
	private static JSONObject tagToJson(TagBean bean) {
		JSONObject json = new JSONObject();
		try {
			JSONArray array = highlightsToJson(bean.tags);
			json.put("linelist", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// titleBean => Json
	private static JSONObject titleToJson(TitleBean bean) {
		JSONObject json = new JSONObject();
		try {
			JSONArray array = highlightsToJson(bean.getTitles());
			json.put("linelist", array);
		} catch (JSONException e) {
		}
		return json;
	}

	// highlight list => Json array
	private static JSONArray highlightsToJson(ArrayList<LineBean> list) {
		JSONArray array = new JSONArray();

		// Null and empty lists both become an empty array rather than an omitted key.
		if (list != null && list.size() > 0) {
			for (LineBean hBean : list) {
				JSONObject json = highlightToJson(hBean);
				array.put(json);
			}
		}
		return array;
	}

	// Json => LineBean list
	private static ArrayList<LineBean> parseHighlights(JSONArray highlights) {
		ArrayList<LineBean> result = new ArrayList<LineBean>();
		int len = highlights.length();
		for (int i = 0; i < len; i++) {
			// Missing "color", "start" or "end" read as 0 through optInt; missing rect edges read
			// as NaN through optDouble.
			JSONObject highlight = highlights.optJSONObject(i);

			LineBean lineBean = new LineBean();
			JSONObject rectJson = highlight.optJSONObject("rect");
			JSONObject rangeJson = highlight.optJSONObject("range");
			
			int color = highlight.optInt("color");
			
			float left = (float) rectJson.optDouble("left");
			float right = (float) rectJson.optDouble("right");
			float top = (float) rectJson.optDouble("top");
			float bottom = (float) rectJson.optDouble("bottom");

			int start = rangeJson.optInt("start");
			int end = rangeJson.optInt("end");

			// RectF takes left, top, right, bottom in that order, which differs from the order the
			// values were read in.
			lineBean.rect = new RectF(left, top, right, bottom);
			lineBean.range = new TextRange(start, end);
			lineBean.color = color;
			result.add(lineBean);
		}
		return result;
	}

	// JSONObject => RectF
	private static RectF parseRect(JSONObject rect) {
		float left = (float) rect.optDouble("left");
		float right = (float) rect.optDouble("right");
		float top = (float) rect.optDouble("top");
		float bottom = (float) rect.optDouble("bottom");
		return new RectF(left, top, right, bottom);
	}

	// Json => PageBean
	private static ControlPageBean parsePage(String pageJson) {
		if ("".equals(pageJson))
			return null;
		ControlPageBean page = new ControlPageBean();
		try {
			// The only checked failure is this parse; if it throws, an empty ControlPageBean is
			// returned rather than null.
			JSONObject all = new JSONObject(pageJson);

			// Content is read as an object and parsed further down without a presence check, so a
			// page without "content" cannot be read.
			JSONObject content = (JSONObject) all.opt("content");
			JSONObject title = (JSONObject) all.opt("title");
			JSONObject tag = (JSONObject) all.opt("tag");
			JSONArray mediaArray = all.optJSONArray("media");
			JSONObject pageRect = all.optJSONObject("page_rect");

			String contentText = all.optString("content_text");
			String titleText = all.optString("title_text");
			String tagText = all.optString("tag_text");

			JSONObject blockJson = all.optJSONObject("block");

			page.content = contentText;
			page.title = titleText;
			page.tag = tagText;

			// "page_rect" is expected to be present, because parseRect reads its fields directly.
			RectF rect = parseRect(pageRect);

			ArrayList<LineBean> contentList = parseHighlights(content
					.optJSONArray("linelist"));
			ContentBean contentBean = new ContentBean();
			
			// The head color block is rebuilt only when "block" exists, and its "color" value goes
			// back into index.
			if (blockJson != null) {
				RectBean block = new RectBean();
				RectF blockRect = parseRect(blockJson.optJSONObject("rect"));
				int index = blockJson.optInt("color");
				block.index = index;
				block.rect = blockRect;
				page.headBean = block;
			}
			
			contentBean.contentList = contentList;
			if (title != null) {
				ArrayList<LineBean> titleList = parseHighlights(title
						.optJSONArray("linelist"));
				TitleBean titleBean = new TitleBean();
				titleBean.setTitles(titleList);

				page.titleBean = titleBean;
			}
			if (tag != null) {
				ArrayList<LineBean> tagList = parseHighlights(tag
						.optJSONArray("linelist"));
				TagBean tagBean = new TagBean();
				tagBean.tags = tagList;

				page.tagBean = tagBean;
			}
			if (mediaArray != null) {
				ArrayList<ImageBean> mediaList = parseMediaList(mediaArray);
				page.picBeanList = mediaList;
			}
			// contentBean and pageRect are assigned last, after all sub-parsing has completed.
			page.contentBean = contentBean;
			page.pageRect = rect;
			Logger.info("PageBean", page.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return page;
	}

}
