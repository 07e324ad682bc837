/*
 * Result panel with a line of text and one button. The text can be built from either a
 * one-argument or a two-argument string resource, and each call replaces whatever was shown
 * before. The button's label and click listener are set together by setSearchResultBREBtn.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavio.gametools.R;

public class SearchResultView extends LinearLayout {

    private TextView searchResultTxt;
    
    private Button searchResultBREBtn;
    
    public SearchResultView(Context context) {
        super(context);
        init(context);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_result_layout, this);
        searchResultTxt = (TextView) contentView.findViewById(R.id.searchResultOneTxt);
        searchResultBREBtn = (Button) contentView.findViewById(R.id.searchResultBREBtn);
    }
    
    /**
     * Uses the one-argument result string; text fills its single placeholder.
     */
    public void setSearchResultTxt(String text) {
        String content = getContext().getResources().getString(R.string.search_result_txt_one);
        String mText = String.format(content, text);
        searchResultTxt.setText(mText);
    }
    
    /**
     * Uses the two-argument result string, filled with value first and text second.
     */
    public void setSearchResultTxt(String value,String text) {
        String content = getContext().getResources().getString(R.string.search_result_txt_two);
        String mText = String.format(content, value, text);
        searchResultTxt.setText(mText);
    }
    
    /**
     * Setup the searchResultBREBtn button text and set onclick listener of searchResultBREBtn button.
     * @param text  searchResultBREBtn text
     * @param searchType   search type
     */
    public void setSearchResultBREBtn(String text, String searchType) {
        // Calling this again replaces both the label and the listener, because a view holds only
        // one click listener.
        searchResultBREBtn.setText(text);
        searchResultBREBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    
}
