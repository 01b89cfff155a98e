/*
 * Root screen for an article: a NewPageViewGroup that fills the view and, when both toolbar flags
 * in ArticleConfig are set, a bottom bar with page number, back, share and magazine buttons. It
 * serves as the page group's ZoomAnimator, so a tap on a picture opens the image pager at that
 * picture's position among all pictures of the issue. setIssue feeds the page group and collects
 * those pictures in page order; setTitles supplies the title used when sharing.
 */
package com.bratevel.article.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.article.bean.ControlPageBean;
import com.bratevel.article.bean.ImageBean;
import com.bratevel.article.json.ArticleConfig;
import com.bratevel.common.util.Navigator;
import com.bratevel.padfordooland.reader.R;

import java.util.ArrayList;
import java.util.List;

public class WholeView extends RelativeLayout implements ZoomAnimator {
    public NewPageViewGroup pageGroup;
    String articleTitle;
    String issueTitle;
    Activity activity;
    private TextView pageNumberText;
    private ImageView backButton, shareButton, magazineButton;
    /**
     * All pictures of the issue, page by page, in the order zoomIn searches.
     */
    private ArrayList pageImages;
    /**
     * Paths of those pictures in the same order, handed to the image pager.
     */
    private String[] imageTitles;

    public WholeView(Context context) {
        super(context);
        // Stores the Activity; sharing needs it.
        activity = (Activity) context;
        initViews(context);
    }

    public WholeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // As in the other constructor, a context that is not an Activity makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        initViews(context);

    }

    private void initViews(Context context) {
        pageImages = new ArrayList();
        pageGroup = new NewPageViewGroup(context);
        pageGroup.setPageListener(this);
        // The bottom bar exists only when both flags are set, and the click-listener setup below
        // runs only then, as it needs those buttons.
        if (ArticleConfig.toolbarEnabled && ArticleConfig.toolbarMode) {
            // Inflated without a parent; its layout params are given by addView below.
            View bar = LayoutInflater.from(context).inflate(R.layout.article_bottom_bar, null);
            pageNumberText = (TextView) bar.findViewById(R.id.article_page_tv);
            backButton = (ImageView) bar.findViewById(R.id.article_page_back);
            shareButton = (ImageView) bar.findViewById(R.id.article_page_share);
            magazineButton = (ImageView) bar.findViewById(R.id.article_page_magazine);
            LayoutParams loparam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            loparam.addRule(ALIGN_PARENT_BOTTOM);
            addView(bar, loparam);

        }
        LayoutParams pageparam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Keeps the pages above the bar.
        pageparam.addRule(RelativeLayout.ABOVE, R.id.article_page_bottom);
        addView(pageGroup, pageparam);

        if (ArticleConfig.toolbarEnabled && ArticleConfig.toolbarMode) {
            backButton.setOnClickListener(new CloseClickListener(this, context));
            shareButton.setOnClickListener(new WholeViewClickListener(this));
            magazineButton.setOnClickListener(new ActionClickListener(this));
        }

    }

    // share the current article title as plain text
    final void shareArticle() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Uses articleTitle, which setTitles fills from its second argument.
        String text = "我现在正使用书海阅读《" + articleTitle + "》";
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, getResources().getText(R.string.send_title)));
    }

    public final void setPageNumber(int index, int total) {
        // pageNumberText exists only when the bottom bar was inflated.
        pageNumberText.setText(index + " / " + total);
    }

    public final void setIssue(int numPages, List rects, List pages, String issueTitle) {
        this.issueTitle = issueTitle;
        // numPages becomes the page count that bounds flings and layout.
        pageGroup.setData(numPages, rects, pages);
        pageImages.clear();
        // Pages without a picture list add nothing.
        for (ControlPageBean con : (List<ControlPageBean>) pages) {
            if (con.picBeanList != null)
                pageImages.addAll(con.picBeanList);
        }
        if (pageImages != null && pageImages.size() > 0) {
            imageTitles = new String[pageImages.size()];
            for (int i = 0; i < pageImages.size(); i++) {
                ImageBean bean = (ImageBean) pageImages.get(i);
                imageTitles[i] = bean.path;
            }
        }

    }

    @Override
    public final void zoomIn(ImageBean c, MyImageView img, int pageWidth, int pageHeight) {
        // Takes the first issue picture whose path equals the tapped one: with 2 pictures on page
        // 1 and the second of page 2 tapped, the index is 3; with no match it stays 0.
        int currentIndex = 0;
        for (int i = 0; i < pageImages.size(); i++) {
            ImageBean bean = (ImageBean) pageImages.get(i);
            if (bean.path.equals(c.path)) {
                currentIndex = i;
                break;
            }
        }
        // The Activity comes from getContext.
        Navigator.openImagePager((Activity) getContext(), imageTitles, currentIndex);
    }

    @Override
    public final void zoomOut() {

    }

    private String magazineTitle;

    public final void setTitles(String magazine, String issue) {
        magazineTitle = magazine;
        // The second argument is stored as articleTitle, which shareArticle puts in its text.
        articleTitle = issue;
    }

}
